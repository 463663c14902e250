package app.core

import dralalio.launcher.dialog.DialogManager

/** The weather settings; Koin hands out one. */
class PreferencesHolder(@JvmField val appContext: AppScope) {
    /** Opens the settings, where the weather is turned on. */
    fun show() = DialogManager.showDialog(appContext.dialogManager, DialogRequest(SettingsScreen), false, 0, 6)
}
