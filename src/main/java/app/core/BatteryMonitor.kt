package app.core

/** The battery line of the tile. */
object BatteryMonitor {
    data class BatteryInfo(@JvmField val text: String, @JvmField val charging: Boolean)
}
