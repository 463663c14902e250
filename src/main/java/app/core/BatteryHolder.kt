/*
 * A mutable box that the preview updater compares each reading against, so an unchanged battery
 * line is not redrawn.
 */
package app.core

/** The battery line last shown in the "show battery" preview. */
class BatteryHolder {
    @JvmField
    var info: BatteryMonitor.BatteryInfo? = null
}
