/*
 * Reads feeds back from the Feed table that SaveFeedAction writes, rebuilding each row's AppKey
 * from its item id and type. Panel action feeds are read afresh on every call, while the home
 * order feed is cached.
 */
package app.core

/** The feeds as stored in the Feed table: each row names an item of the item store. */
class PanelFeeds(private val scope: AppScope) {
    /** The feed of [type] and [variant] with its stored items; items no longer in the store are left out. */
    fun load(type: Int, variant: Int): Feed {
        val items = scope.database.feedDao().getFeed(variant, type)
            .mapNotNull { scope.itemStore.findItem(AppKey(it.itemId, it.itemType), false) }
        return Feed(scope.updater, scope, type, variant, items, null)
    }

    /** The order home's apps were dragged into: feed 3, which home waits on (HomeSectionController's 9, 3) besides the hidden apps (9). */
    val homeOrder: Feed by lazy { load(3, 0) }

    /** [items] with those in [homeOrder] put in its order, in the places they take; the others stay where they are. */
    fun <T : ActionDialogAction> ordered(items: List<T>): List<T> {
        val rank = homeOrder.items.withIndex().associate { (index, item) -> item.key to index }
        val kept = items.filter { it.key in rank }.sortedBy { rank[it.key] }.iterator()
        // Example: home order [C, A] and items [A, X, C] give kept = C then A, so the result is
        // [C, X, A]. filter and map test the same key set, so kept runs out exactly at the end.
        return items.map { if (it.key in rank) kept.next() else it }
    }

    /** The action feed a panel action opens, or null when it has no items. */
    fun feedFor(item: ActionDialogAction): Feed? = load(item.key.index, 1).takeIf { it.isNotEmpty }
}
