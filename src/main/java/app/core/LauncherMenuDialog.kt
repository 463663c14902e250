/*
 * Fills a dialog builder with the battery toggle. Its starting state is read from the preferences
 * when the dialog is built, and is off until the preference is stored.
 */
package app.core

/** Builds [menu]'s dialog: the "show battery" toggle (BatteryDialogAction) at its stored state. */
class LauncherMenuDialog(
    @Suppress("UNUSED_PARAMETER") pushBack: Boolean,
    private val menu: LauncherMenu,
) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        // The stored value is read again every time the dialog is built, so it always reflects the
        // latest setting.
        BatteryDialogAction(menu, menu.context.preferences.getBoolean(BatteryMonitor.KEY_SHOW_BATTERY, false)).invoke(builder)
    }
}
