/*
 * Shows a dialog with one weather switch and an okay button. The switch starts from the stored
 * setting, false when unset, and each flip stores it, builds a WeatherUpdater and marks onboarding
 * flag 1024 done.
 */
package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/**
 * The weather page: weather on the tile on or off (stored); Koin hands out one. Switching it runs
 * WeatherUpdater, and the weather card (onboarding bit 1024) is done.
 */
class PreferencesHolder(@JvmField val appContext: AppScope) : Converter<DialogBuilder.Builder, Unit> {
    fun show() = DialogManager.showDialog(appContext.dialogManager, DialogRequest(this), false, 0, 6)

    override fun convert(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.pref_weather)
        DialogBuilder.Builder.setRow(builder, 0, R.string.pref_weather, null, 0, null, null, { on: Boolean ->
            appContext.preferences.edit().putBoolean(WeatherUpdater.KEY_SHOW_WEATHER, on).apply()
            // The setting is stored just before this line, and apply updates the in-memory
            // preferences at once, so anything built here that reads the preference sees the new
            // value.
            WeatherUpdater(appContext.context, appContext)
            appContext.onboarding.setFlag(1024L, true)
        }, appContext.preferences.getBoolean(WeatherUpdater.KEY_SHOW_WEATHER, false), 28, null)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
