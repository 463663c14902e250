/*
 * Each update builds a new app-to-notifications map and then swaps it in whole, so a reader of the
 * volatile field sees the old or the new map and never one half built. The one listener set
 * through listeners then hears, per app, whether that app still has entries.
 */
package app.core

/** The posted notifications by app ([map]); the listener set by [listeners] hears which app changed. */
class BadgeSnapshot {
    interface Listener {
        fun onBadgeChanged(key: AppRecord, visible: Boolean)
    }

    @Volatile
    var map: Map<AppRecord, BadgeInfo> = emptyMap()
        private set

    private var listener: Listener? = null

    fun listeners(listener: Listener?) {
        this.listener = listener
    }

    /** Regroups [items]; tells the listener of [changed], or of every app when null. */
    fun update(items: Collection<NotificationItem>, changed: AppRecord?) {
        val old = map
        map = items.groupBy { it.userPackage }.mapValues { BadgeInfo(it.value) }
        // With changed null, every app in the old or the new map is reported: old {A} and new {B}
        // tell A false and B true.
        for (key in if (changed != null) setOf(changed) else old.keys + map.keys) {
            listener?.onBadgeChanged(key, map.containsKey(key))
        }
    }
}
