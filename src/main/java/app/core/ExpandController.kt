package app.core

import android.graphics.Point
import android.view.View
import kotlinx.coroutines.launch

/** Opens the notification pop-up of a row's app (AppListPresenter) at the pressed view, or closes the shown one. */
class ExpandController(private val scope: AppScope) {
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
}
