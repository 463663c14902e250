/*
 * Keeps the expanded item of home in one field, and opens or closes the app notification pop-up.
 * toggle first closes an AppListPresenter that is already showing. Otherwise it resolves the row
 * to an app, falling back from a shortcut to the app with the same badge key. It then loads that
 * app's badges in a coroutine and opens the presenter at the anchor's screen position.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import kotlinx.coroutines.launch

/**
 * Which item of home shows its expanded row (launching an item closes it), and the notification
 * pop-up of a row's app (AppListPresenter), opened at the pressed view.
 */
class ExpandController(private val scope: AppScope) {
    @JvmField
    var expanded: Any? = null

    /**
     * Home is reloaded only when something was expanded, so launches with nothing expanded cause
     * no reload.
     */
    fun onActionPerformed(scope: AppScope, item: ActionDialogAction, tile: TileModel) {
        if (expanded != null) {
            expanded = null
            scope.home.reload()
        }
    }

    /**
     * Opens the pop-up of the row's app, or closes the one shown; a pinned shortcut's row opens its
     * app's pop-up, with the shortcut to rename.
     */
    fun toggle(data: Any?, row: Any, anchor: View) {
        // A pop-up already showing is dismissed and no new one opens, which makes a second press a
        // close.
        if (scope.dialogManager.getCurrent() is AppListPresenter) {
            scope.dialogManager.dismiss(false)
            return
        }
        // The row's data wins. Otherwise the first child of an expandable group is used, and if
        // neither yields an action nothing opens.
        val item = data as? ActionDialogAction ?: (row as? ExpandableGroupItem)?.children?.firstOrNull()?.first ?: return
        // Only a ShortcutAction is matched, by badge key, against the AppUsage items of home and
        // the allowed slots. Any other non-app item makes firstOrNull find nothing, so nothing
        // opens.
        val app = item as? AppUsage ?: (homeItems() + scope.itemStore.allowedSlots).filterIsInstance<AppUsage>()
            .firstOrNull { item is ShortcutAction && it.badgeKey == item.badgeKey } ?: return
        scope.launch {
            // Badges load inside the coroutine, so the pop-up opens only after they are ready.
            val entries = scope.notifications.loadBadges(scope, app, BadgeLayout(2))
            // The anchor's position is read after loading, so it reflects where the view is at
            // that moment.
            val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
            scope.dialogManager.openScope(AppListPresenter(scope, app, listOf(app), Point(location[0], location[1]),
                true, false, emptyList(), entries, emptyList()).also { it.selectedItem = item })
        }
    }

    /** The items (apps, pinned shortcuts) that home's rows show. */
    fun homeItems(): List<ActionDialogAction> = scope.home.adapter.tiles.mapNotNull { it.data as? ActionDialogAction }.distinct()

    companion object {
        /** How app icons are drawn into bitmaps (AppEntry). */
        @JvmField
        val IMAGE_SETTINGS = ImageSettings(Bitmap.Config.ARGB_8888)
    }
}
