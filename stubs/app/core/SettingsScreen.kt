// Stand-in for the app's settings screen, which is not part of this source: a sheet titled with the
// app's name that lists the settings dialogs the code has (font, on-wallpaper colour mode,
// notifications, show battery); each row opens its dialog.
package app.core

import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication

object SettingsScreen : Converter<DialogBuilder.Builder, Unit> {
    override fun convert(builder: DialogBuilder.Builder) {
        val scope = LauncherApplication.from(builder.context)
        builder.setTitle(R.string.app_name_untranslated)
        DialogBuilder.Builder.`setMessageChecked$default`(builder, R.string.settings_onboarding_message, false, 2)
        builder.addItem(R.string.pref_font, scope.getText(R.string.pref_font)) { _, _ -> scope.fontManager.showFontDialog(scope) }
        builder.addItem(R.string.pref_on_wallpaper_color_mode, scope.getText(R.string.pref_on_wallpaper_color_mode)) { _, _ ->
            val theme = scope.wallpaperThemeManager
            ColorModeUpdater(theme.getDarkTextMode(), theme).convert(ChooserDialog.Builder(scope))
        }
        builder.addItem(R.string.notifications, scope.getText(R.string.notifications)) { _, _ ->
            scope.dialogManager.show { NotificationSettingsAction(ShareDialogState(scope)).invoke(it) }
        }
        builder.addItem(R.string.pref_show_battery, scope.getText(R.string.pref_show_battery)) { _, _ ->
            scope.dialogManager.show(dialog = LauncherMenuDialog(false, LauncherMenu(scope)))
        }
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
