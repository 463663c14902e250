/*
 * Hands row creation to the scope's notifications, which decides how the group is wrapped.
 */
package app.core

/** Builds the row of a section: an item group, with its notification badge when it has one. */
object TileBuilder {
    fun wrap(scope: AppScope, group: ItemGroup): TileModel = scope.notifications.wrapBadgeSource(scope, group)
}
