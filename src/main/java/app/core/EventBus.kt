package app.core

/** The prompts waiting for home: each posted event with the observer that decides on it and builds its card. */
class EventBus {
    @JvmField
    val pending = LinkedHashMap<NotificationEvent, ModelObserver>()

    fun post(event: NotificationEvent, observer: ModelObserver) {
        pending[event] = observer
    }
}
