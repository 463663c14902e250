package app.core

import android.view.View

/**
 * An app row with a notification dot: the [component] row of an app whose [badge] is shown. A
 * long press opens the app's notifications.
 */
class ImmutableRow(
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
        super.isContentSame(other) && other is ImmutableRow && other.badge.isSameEntry(badge)

    override fun onLongClick(holder: TileAdapter.TileHolder, view: View): Boolean {
        host.expandController.toggle(item, this, view)
        return true
    }
}
