package app.core

/**
 * The 450 changelog entry. Its notes are not part of this build: its condition never holds, so the
 * event bus never asks for its card.
 */
class Changelog450Factory(private val factories: DialogFactories) :
    (DialogFactories.PromptFactory, NotificationDialogItem.Builder) -> NotificationDialogItem {
    override fun invoke(prompt: DialogFactories.PromptFactory, builder: NotificationDialogItem.Builder): NotificationDialogItem =
        throw IllegalStateException("No notes for changelog 450")
}

object Changelog450Condition : Converter<AppScope, Boolean> {
    override fun convert(scope: AppScope) = false
}
