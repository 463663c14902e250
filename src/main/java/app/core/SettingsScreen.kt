// The app's settings screen: a sheet titled with the app's name that lists the settings dialogs the
// code has (font, on-wallpaper colour mode, notifications, show battery, calendars, weather, Sesame integration), the wellbeing survey,
// "request my data" and the usage and order-id debug dialogs; each row opens its dialog.
package app.core

import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Fills a dialog builder with the settings rows; the result is Unit, so all of its effect is on
 * the builder.
 */
object SettingsScreen : Converter<DialogBuilder.Builder, Unit> {
    override fun convert(builder: DialogBuilder.Builder) {
        // Every row's action uses this application scope, not the dialog's own context.
        val scope = LauncherApplication.from(builder.context)
        builder.setTitle(R.string.app_name_untranslated)
        DialogBuilder.Builder.`setMessageChecked$default`(builder, R.string.settings_onboarding_message, false, 2)
        // Each row is keyed and labelled by the same string resource; the click lambda gets the
        // dialog host and the tapped view.
        builder.addItem(R.string.pref_font, scope.getText(R.string.pref_font)) { _, _ -> scope.fontManager.showFontDialog(scope) }
        builder.addItem(R.string.pref_on_wallpaper_color_mode, scope.getText(R.string.pref_on_wallpaper_color_mode)) { _, _ ->
            val theme = scope.wallpaperThemeManager
            // Built afresh on each tap, with the dark text mode current at that moment.
            ColorModeUpdater(theme.getDarkTextMode(), theme).convert(ChooserDialog.Builder(scope))
        }
        builder.addItem(R.string.notifications, scope.getText(R.string.notifications)) { _, _ ->
            scope.dialogManager.show { NotificationSettingsAction(ShareDialogState(scope)).invoke(it) }
        }
        builder.addItem(R.string.pref_show_battery, scope.getText(R.string.pref_show_battery)) { _, _ ->
            scope.dialogManager.show(dialog = LauncherMenuDialog(false, LauncherMenu(scope)))
        }
        // The calendar and weather holders are looked up in Koin's global context at tap time,
        // which throws if Koin has not been started.
        builder.addItem(R.string.pref_calendars, scope.getText(R.string.pref_calendars)) { _, _ -> GlobalContext.get().get<PrefsHolder>().show() }
        builder.addItem(R.string.pref_weather, scope.getText(R.string.pref_weather)) { _, _ -> GlobalContext.get().get<PreferencesHolder>().show() }
        builder.addItem(R.string.pref_sesame_integration, scope.getText(R.string.pref_sesame_integration)) { _, _ -> scope.integration.showDialog(true, null) }
        // Launched in the application scope, so the survey is not tied to this dialog.
        builder.addItem(R.string.survey_app_overuse_title, scope.getText(R.string.survey_app_overuse_title)) { _, _ ->
            scope.launch { scope.usageStats.OveruseSurveyJob() }
        }
        builder.addItem(R.string.analytics_request_data, scope.getText(R.string.analytics_request_data)) { host, view ->
            scope.launch { with(RequestAnalyticsDataAction(scope.analyticsPresenter, builder)) { host.invoke(view) } }
        }
        builder.addItem(R.string.dialog_debug_dump_usage, scope.getText(R.string.dialog_debug_dump_usage)) { _, _ -> scope.showDebugDumpCoroutine() }
        builder.addItem(R.string.dialog_debug_order_id, scope.getText(R.string.dialog_debug_order_id)) { host, _ ->
            scope.launch { orderIdDialog(host.context as android.app.Activity, scope.dialogConfig) }
        }
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
