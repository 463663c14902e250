/*
 * Saves the switch with apply, which updates the stored preferences in memory at once and writes
 * the file in the background, then asks the at-a-glance state to update so the tile reads the new
 * value.
 */
package app.core

/** The "show battery" dialog's toggle: stores the choice, and the tile follows it. */
class BatteryToggleAction(private val state: ShareDialogState) : (DialogHost, Boolean) -> Unit {
    override fun invoke(host: DialogHost, enabled: Boolean) {
        state.context.preferences.edit().putBoolean(BatteryMonitor.KEY_SHOW_BATTERY, enabled).apply()
        state.context.atAGlanceState.update()
    }
}
