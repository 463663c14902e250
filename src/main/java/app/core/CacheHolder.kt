/*
 * Acts both as refresher and as badge listener: a badge change reloads home through refresh and,
 * when the dialog manager's current dialog is an AppListPresenter, also reloads that list's items.
 * get only casts, giving null for any item that does not implement Group.
 */
package app.core

/**
 * The app pop-up's kept state: the last shown app ([entry]) and, for a group item, its members
 * ([get]); [refresh] reloads home, as does a change of an app's notifications.
 */
class CacheHolder(private val scope: AppScope) : DataRefresher, BadgeController.Listener {
    /** An item that holds other items, such as a folder. */
    interface Group {
        val items: List<ActionDialogAction>
    }

    class Entry(@JvmField val record: AppRecord, @JvmField val timestamp: Long)

    @JvmField
    var entry: Entry? = null

    /** The members of [item] when it is a group. */
    fun get(item: ActionDialogAction, resolve: Boolean): Group? = item as? Group

    override fun refresh() = scope.home.reload()

    /** Home, and the app pop-up while it shows, list the notifications anew. */
    override fun onBadgeChanged(key: AppRecord, visible: Boolean) {
        refresh()
        (scope.dialogManager.getCurrent() as? AppListPresenter)?.reloadItems(true)
    }

    /** Each update also changes its app's badge, which reloads home. */
    override fun onNotificationUpdate(update: NotificationUpdates.Update) {}
}
