package app.core

/** A part that builds the card of an event of the [EventBus] (issue 15 shows the cards). */
interface ModelObserver {
    fun canHandle(event: NotificationEvent): Boolean

    fun buildFingerprint(event: NotificationEvent, source: NotificationDialogItem.Source?): NotificationDialogItem
}
