// The settings page that hides apps: the installed apps, each with a switch; switched on, the app is
// hidden (the hidden-apps feed, which home leaves out), switched off, it shows again. Once an app is
// switched, the hide-apps card (onboarding bit 8) is done.
package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/**
 * Builds the page as a DialogBuilder converter; each convert call loads the app list again.
 */
class HideAppsScreen(private val scope: AppScope) : Converter<DialogBuilder.Builder, Unit> {
    /** Opens the page as it first shows. */
    fun showDefault() = DialogManager.showDialog(scope.dialogManager, DialogRequest(this), false, 0, 6)

    override fun convert(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.hide_apps_optimize_app_list)
        val hidden = scope.hiddenApps
        // Gives the repository the keys of the hidden apps and the user's profiles.
        val shown = scope.job.appRepository.loadApps(hidden.items.mapTo(HashSet()) { it.key }, AppQuery(scope.userManager.userProfiles))
        // The hidden apps are appended to the loaded ones so they appear too; the combined list is
        // sorted next with ActionDialogAction.COMPARATOR.
        val apps = shown.filterIsInstance<AppUsage>() + hidden.items
        for (app in apps.sortedWith(ActionDialogAction.COMPARATOR)) {
            DialogBuilder.Builder.setRow(builder, builder.rows.size, 0, app.title, 0, null, null, { on: Boolean ->
                if (on) hidden.add(app) else hidden.removeAll(hidden.items.filter { it.key == app.key })
                // Set on every flip, whichever way.
                scope.onboarding.setFlag(8L, true)
            }, app in hidden.items, 24, null)
        }
        // The button has no action of its own; it only closes the page.
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
