/*
 * Wraps an existing item row, reusing its item and header item, and counts as changed content when
 * the shown notification entry differs, even if the base row compares the same.
 */
package app.core

/** An app row with a notification dot: the [component] row of an app whose [badge] is shown. */
class BadgedRow(
    scope: AppScope,
    @JvmField val component: ItemGroup,
    @JvmField val badge: NotificationItem,
    level: Int,
    override val summary: Int,
) : ItemGroup(scope, 0, component.item, component.headerItem), ExpandableBase {
    init {
        this.level = level
    }

    override fun isContentSame(other: TileModel) =
        super.isContentSame(other) && other is BadgedRow && other.badge.isSameEntry(badge)
}
