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

    fun onActionPerformed(scope: AppScope, item: ActionDialogAction, tile: TileModel) {
        if (expanded != null) {
            expanded = null
            scope.home.reload()
        }
    }

    /** Opens the pop-up of the row's app, or closes the one shown. */
    fun toggle(data: Any?, row: Any, anchor: View) {
        if (scope.dialogManager.getCurrent() is AppListPresenter) {
            scope.dialogManager.dismiss(false)
            return
        }
        val app = data as? AppUsage ?: (row as? ExpandableGroupItem)?.children?.firstOrNull()?.first as? AppUsage ?: return
        scope.launch {
            val entries = scope.notifications.loadBadges(scope, app, BadgeLayout(2))
            if (entries.isEmpty()) return@launch
            val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
            scope.dialogManager.openScope(AppListPresenter(scope, app, listOf(app), Point(location[0], location[1]),
                true, false, emptyList(), entries, emptyList()))
        }
    }

    companion object {
        /** How app icons are drawn into bitmaps (AppEntry). */
        @JvmField
        val IMAGE_SETTINGS = ImageSettings(Bitmap.Config.ARGB_8888)
    }
}
