package app.core

/** Where the parts post their prompts: the observer that answers for each one. */
class EventBus {
    private val observers = HashMap<NotificationEvent, ModelObserver>()

    /** [observer] answers for [event] from now on; home asks it whether to show the prompt. */
    fun post(event: NotificationEvent, observer: ModelObserver) {
        observers[event] = observer
    }
}
