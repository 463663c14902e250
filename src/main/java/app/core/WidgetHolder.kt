/*
 * Binds one widget id into the row's frame, either as the widget's host view or as a placeholder.
 * A pending update made while the host isn't listening calls bind again with the same id when it
 * runs.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import core.LauncherWidgetView
import core.PendingUpdate
import core.PlaceholderView

/** A widget on home: its host view goes into the row's frame. */
class WidgetHolder(host: AppScope, callback: TileHolderCallback, view: View) :
    TileAdapter.TileHolder(host, callback, view, false) {
    @JvmField
    val frame: ViewGroup = view as ViewGroup

    /** Set while [pending] waits for the host to listen. */
    @JvmField
    var hasPending = false

    @JvmField
    var pending: PendingUpdate? = null

    /**
     * Shows widget [widgetId] in the frame: its host view, or a placeholder while the host is not
     * listening (the bind then waits in [pending]) or the provider is gone.
     */
    fun bind(widgetId: Int) {
        // Any earlier pending bind is dropped, so a rebind leaves no stale one behind.
        hasPending = false
        pending = null
        val widgetHost = host.appWidgetHost
        val info = host.widgetManager.appWidgetManager.getAppWidgetInfo(widgetId)
        val view = if (info != null && widgetHost.isListening) {
            widgetHost.getWidgetView(widgetId) ?: widgetHost.createView(host.context, widgetId, info) as LauncherWidgetView
        } else {
            PlaceholderView(host).also {
                // The placeholder is stored under the id in the host's view map. With no provider
                // info, no pending update is made.
                widgetHost.widgetViews.put(widgetId, it)
                if (info != null) {
                    pending = PendingUpdate(this, widgetId)
                    hasPending = true
                }
            }
        }
        (view.parent as? ViewGroup)?.removeView(view)
        frame.removeAllViews()
        frame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, info?.minHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        view.widgetViewHolder = this
    }

    /** The host listens now: [update] stops waiting and runs. */
    fun cancelPending(update: PendingUpdate) {
        hasPending = false
        pending = null
        update.run()
    }
}
