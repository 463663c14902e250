/*
 * Orders one app's notifications in two ways, both from the same sorted list.
 */
package app.core

/**
 * One app's notifications: best first ([notifications]) and in group order ([items]: the groups
 * in the order of their best member, each summary before its children). [single] is the one an
 * app tile shows.
 */
class BadgeInfo(notifications: List<NotificationItem>) {
    @JvmField
    val notifications: List<NotificationItem> = notifications.sorted()

    /**
     * groupBy keeps the order in which groups first appear in the sorted list, so each group sits
     * where its best member is.
     */
    val items: List<NotificationItem> =
        this.notifications.groupBy { it.group }.values.flatMap { group -> group.sortedWith { a, b -> a.compareForSort(b) } }

    val single: NotificationItem? get() = notifications.firstOrNull { !it.isGroupSummary }

    val primary: NotificationItem? get() = single
}
