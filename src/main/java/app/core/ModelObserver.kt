/*
 * shouldShow decides whether an event is due, and createItem builds its card from the given
 * builder.
 */
package app.core

/** The owner of some home cards: it says whether the card of an event is due and builds it. */
interface ModelObserver {
    fun shouldShow(event: NotificationEvent): Boolean

    fun createItem(event: NotificationEvent, builder: NotificationDialogItem.Builder): NotificationDialogItem
}
