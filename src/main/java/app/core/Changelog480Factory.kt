/*
 * Builds the 480 changelog card, whose launch action shows a WeatherChangelogDialog through the
 * owner's dialog manager. Unlike the 470 card, its condition is always true, and its icon is the
 * sun.
 */
package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/** The 480 changelog entry: a card whose button opens the weather notes (WeatherChangelogDialog). */
class Changelog480Factory(private val factories: DialogFactories) :
    (DialogFactories.PromptFactory, NotificationDialogItem.Builder) -> NotificationDialogItem {
    /**
     * The prompt is handed on to the weather dialog instead of being dismissed here.
     */
    override fun invoke(prompt: DialogFactories.PromptFactory, builder: NotificationDialogItem.Builder) = NotificationDialogItem(
        builder = builder,
        titleRes = R.string.changelog_weather_update_2_title,
        actionRes = R.string.button_learn_more,
        iconRes = R.drawable.ic_sun_24dp,
        onLaunch = { _, _ ->
            DialogManager.showDialog(factories.owner.dialogManager, DialogBuilder(factories.context, true, WeatherChangelogDialog(prompt), 0), false, 0, 6)
        },
    )
}

/** Every user who updates gets the weather notes. */
object Changelog480Condition : Converter<AppScope, Boolean> {
    override fun convert(scope: AppScope) = true
}
