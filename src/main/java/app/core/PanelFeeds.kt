package app.core

/** The feeds as stored in the Feed table: each row names an item of the item store. */
class PanelFeeds(private val scope: AppScope) {
    /** The feed of [type] and [variant] with its stored items; items no longer in the store are left out. */
    fun load(type: Int, variant: Int): Feed {
        val items = scope.database.feedDao().getFeed(variant, type)
            .mapNotNull { scope.itemStore.findItem(AppKey(it.itemId, it.itemType), false) }
        return Feed(scope.updater, scope, type, variant, items, null)
    }

    /** The action feed a panel action opens, or null when it has no items. */
    fun feedFor(item: ActionDialogAction): Feed? = load(item.key.index, 1).takeIf { it.isNotEmpty }
}
