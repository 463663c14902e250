package app.core

import dralalio.launcher.dialog.DialogManager

/** The calendar settings (the events on home and the calendar filter); Koin hands out one. */
class PrefsHolder(@JvmField val prefs: AppScope) {
    /** Opens the settings, where the calendar events are chosen. */
    fun show() = DialogManager.showDialog(prefs.dialogManager, DialogRequest(SettingsScreen), false, 0, 6)
}
