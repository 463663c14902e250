/*
 * Keeps the cards in a map keyed by event and observer, and keeps a separate event-to-observers
 * map that register fills. post asks the observer whether the card is due: it builds the card on
 * the first due post and removes it on the first not-due post. Home is reloaded only when the map
 * actually changed.
 */
package app.core

/**
 * The cards that home shows. An observer posts an event: the bus asks it whether the card is due
 * and keeps the card it builds until a later post of the same event finds it no longer due. Each
 * change reloads home, which lists [items] between the header and the apps.
 */
class EventBus(private val scope: AppScope) {
    /**
     * The key pairs event and observer, so one event with two observers can give two cards. A
     * re-posted key keeps its place, while a removed and re-added one moves to the end.
     */
    private val cards = LinkedHashMap<Pair<NotificationEvent, ModelObserver>, NotificationDialogItem>()

    /** The cards in the order they were first posted. */
    val items: List<NotificationDialogItem>
        get() = ArrayList(cards.values)

    /**
     * Each event's observers sit in a LinkedHashSet, which keeps registration order and drops
     * duplicates.
     */
    private val subscribers = HashMap<NotificationEvent, MutableSet<ModelObserver>>()

    /** [observer] builds the card of [event] when something posts it; a second registration changes nothing. */
    fun register(event: NotificationEvent, observer: ModelObserver) {
        subscribers.getOrPut(event) { LinkedHashSet() }.add(observer)
    }

    fun post(event: NotificationEvent, observer: ModelObserver) {
        val key = event to observer
        if (observer.shouldShow(event)) {
            // A card already shown is neither rebuilt nor reloaded.
            if (key in cards) return
            cards[key] = observer.createItem(event, NotificationDialogItem.Builder(scope))
        } else if (cards.remove(key) == null) {
            return
        }
        // Reached only after a card was added or removed.
        scope.home.reload()
    }
}
