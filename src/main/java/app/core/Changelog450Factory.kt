/*
 * Builds the 450 changelog card from the given builder. Its launch action only reports the prompt
 * dismissed with false, and the condition shows it for every scope. The factories argument is
 * never read.
 */
package app.core

import dralalio.launcher.R

/** The 450 changelog entry: a card whose button marks the notes read. */
class Changelog450Factory(@Suppress("UNUSED_PARAMETER") factories: DialogFactories) :
    (DialogFactories.PromptFactory, NotificationDialogItem.Builder) -> NotificationDialogItem {
    override fun invoke(prompt: DialogFactories.PromptFactory, builder: NotificationDialogItem.Builder) = NotificationDialogItem(
        builder = builder,
        titleRes = R.string.changelog_450_title,
        actionRes = R.string.button_okay,
        iconRes = R.drawable.ic_light_bulb_24dp,
        onLaunch = { _, _ -> prompt.onDismissed(false) },
    )
}

/** Every user who updates gets the 450 notes. */
object Changelog450Condition : Converter<AppScope, Boolean> {
    override fun convert(scope: AppScope) = true
}
