package app.core

/**
 * The 460 changelog entry. Its notes are not part of this build: its condition never holds, so the
 * event bus never asks for its card.
 */
class Changelog460Factory(private val factories: DialogFactories) :
    (DialogFactories.PromptFactory, NotificationDialogItem.Builder) -> NotificationDialogItem {
    override fun invoke(prompt: DialogFactories.PromptFactory, builder: NotificationDialogItem.Builder): NotificationDialogItem =
        throw IllegalStateException("No notes for changelog 460")
}

object Changelog460Condition : Converter<AppScope, Boolean> {
    override fun convert(scope: AppScope) = false
}
