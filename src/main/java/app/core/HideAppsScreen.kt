// The settings page that hides apps: a sheet that says what hiding apps is for.
package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

class HideAppsScreen(private val scope: AppScope) : Converter<DialogBuilder.Builder, Unit> {
    /** Opens the page as it first shows. */
    fun showDefault() = DialogManager.showDialog(scope.dialogManager, DialogRequest(this), false, 0, 6)

    override fun convert(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.hide_apps_optimize_app_list)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
