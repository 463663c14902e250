package app.core

/**
 * Who builds the card of each [NotificationEvent]. Only what the item store calls is here: the
 * prompt issues (9, 15) add posting and showing.
 */
class EventBus {
    @JvmField
    val observers = HashMap<NotificationEvent, MutableList<ModelObserver>>()

    fun register(event: NotificationEvent, observer: ModelObserver) {
        observers.getOrPut(event) { ArrayList() }.add(observer)
    }
}
