/*
 * The init block does all the work once per instance. It reloads home, fetches the weather on IO
 * only when the setting is on, then sets or clears the tile's weather item and redraws it.
 */
package app.core

import android.content.Context
import android.content.pm.LauncherApps
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Once a profile was added or removed, or its packages came back, home reads every profile's apps
 * again; the reload runs on [scope] after the current event. With the weather on (the weather page,
 * PreferencesHolder), it then asks the weather service for the weather where the device is and puts
 * it into the tile's snapshot; with the weather off or no answer, the tile shows none.
 */
class WeatherUpdater(context: Context, scope: CoroutineScope) {
    /**
     * The host is both the source of the context and the coroutine scope. The LauncherApps
     * callback is not used.
     */
    constructor(host: AppScope, @Suppress("UNUSED_PARAMETER") callback: LauncherApps.Callback) : this(host.context, host)

    init {
        scope.launch {
            val app = LauncherApplication.from(context)
            app.home.reload()
            val weather = if (!app.preferences.getBoolean(KEY_SHOW_WEATHER, false)) null
            else withContext(Dispatchers.IO) { app.weatherService.currentWeather() }
            // Icon codes "01d"/"01n" are a clear sky.
            app.atAGlanceState.weather = weather?.let {
                // The temperature is rounded to a whole number, so 21.6 gives "22°".
                CycleItem("${it.temperature.roundToInt()}°", if (it.iconCode.startsWith("01")) R.drawable.ic_sun_24dp else R.drawable.ic_cloud_24dp)
            }
            // This runs even when weather is null, so turning the setting off clears the tile.
            app.atAGlanceState.update()
        }
    }

    companion object {
        const val KEY_SHOW_WEATHER = "dralalio.launcher.key.SHOW_WEATHER"
    }
}
