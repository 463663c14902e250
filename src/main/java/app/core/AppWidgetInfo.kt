/*
 * Wraps a stored widget row as a home tile that binds a WidgetHolder by widget id; removal goes
 * through the widget manager.
 */
package app.core

import android.content.ComponentName
import dralalio.launcher.widget.WidgetEntity

/** A widget placed on home (a Widget row); its home row shows the widget's host view. */
class AppWidgetInfo(appScope: AppScope, @JvmField val entity: WidgetEntity) :
    TileModel(appScope, 18, Long.MIN_VALUE + entity.widgetId, 0) {
    val widgetId: Int get() = entity.widgetId

    val providerId = ComponentName(entity.packageName, entity.className)

    override fun bindViewHolder(holder: TileAdapter.TileHolder) = (holder as WidgetHolder).bind(widgetId)

    /**
     * Two tiles match when they hold the same widget id, so the list treats them as the same
     * content.
     */
    override fun isContentSame(other: TileModel) = other is AppWidgetInfo && other.widgetId == widgetId

    /** "No widget" picked: the widget leaves home. */
    fun removeFromHome(appScope: AppScope) = appScope.widgetManager.removeWidget(appScope, this)
}
