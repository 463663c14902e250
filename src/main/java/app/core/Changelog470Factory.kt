/*
 * Builds the 470 changelog card, whose launch action shows a ShowUpdateDialog wrapping the prompt
 * through the owner's dialog manager. The condition limits the card to devices that report the
 * hinge-angle sensor feature. The dialog builder and the manager get the same constant arguments
 * as the 480 card.
 */
package app.core

import android.content.pm.PackageManager
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/** The 470 changelog entry: a card whose button opens the foldables notes (ShowUpdateDialog). */
class Changelog470Factory(private val factories: DialogFactories) :
    (DialogFactories.PromptFactory, NotificationDialogItem.Builder) -> NotificationDialogItem {
    override fun invoke(prompt: DialogFactories.PromptFactory, builder: NotificationDialogItem.Builder) = NotificationDialogItem(
        builder = builder,
        titleRes = R.string.changelog_unfolded_update_title,
        actionRes = R.string.button_learn_more,
        iconRes = R.drawable.ic_light_bulb_24dp,
        onLaunch = { _, _ ->
            DialogManager.showDialog(factories.owner.dialogManager, DialogBuilder(factories.context, true, ShowUpdateDialog(prompt), 0), false, 0, 6)
        },
    )
}

/** Only foldable devices (with a hinge-angle sensor) get the foldables notes. */
object Changelog470Condition : Converter<AppScope, Boolean> {
    /**
     * hasSystemFeature is false on devices without a hinge-angle sensor, so those devices never
     * get this card.
     */
    override fun convert(scope: AppScope) = scope.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
}
