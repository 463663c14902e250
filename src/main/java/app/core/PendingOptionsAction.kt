/*
 * Handles a widget pin request. When the request exists and is valid, the provider info becomes a
 * widget item sized to the activity's column span and goes to the widget manager. The manager's id
 * callback writes the id into the pending options and accepts the request with them. A missing or
 * invalid request returns without finishing the activity; a missing provider info still finishes
 * it.
 */
package app.core

import android.appwidget.AppWidgetManager
import dralalio.launcher.shortcut.AddItemActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The widget of the pin request goes on to the widget manager: the request is accepted with the
 * allocated id in the pending options, which binds it; the activity then closes.
 */
class PendingOptionsAction(private val activity: AddItemActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = activity.pinItemRequest ?: return
        if (!activity.isPinRequestValid()) return
        request.getAppWidgetProviderInfo(activity)?.let {
            val appScope = activity.appComponent
            val item = AppWidgetItem(appScope, WidgetProvider(it, it.loadLabel(activity.packageManager)), activity.getColumnSpan())
            // The host component passed here keeps nothing and reports no widget.
            appScope.widgetManager.addWidget(appScope, item, object : HostComponent {
                override fun snapshot(): AppWidgetInfo? = null

                override fun add(widget: AppWidgetInfo) {}
            }) { id ->
                activity.pendingOptions.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                request.accept(activity.pendingOptions)
            }
        }
        activity.finish()
    }
}
