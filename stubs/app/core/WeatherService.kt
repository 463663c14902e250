// Stand-in for the weather service (the current weather where the device is, fetched from a weather
// provider's server, which locates the request): no server is reached; it answers only the weather
// set on it, and none (null) otherwise.
package app.core

class WeatherService {
    /** The current weather: [temperature] in degrees Celsius and the provider's [iconCode] ("01d": clear sky by day). */
    data class Weather(val temperature: Double, val iconCode: String)

    private var weather: Weather? = null

    /** Sets the weather it answers with (null: it answers none). */
    fun set(weather: Weather?) {
        this.weather = weather
    }

    /** The current weather at the device's location; null when there is none. */
    fun currentWeather(): Weather? = weather
}
