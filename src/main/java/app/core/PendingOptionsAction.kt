package app.core

import dralalio.launcher.shortcut.AddItemActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The widget of the pin request goes on to the widget manager; the activity then closes. */
class PendingOptionsAction(private val activity: AddItemActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = activity.pinItemRequest ?: return
        if (!activity.isPinRequestValid()) return
        request.getAppWidgetProviderInfo(activity)?.let {
            activity.appComponent.widgetManager.addWidget(activity, it, activity.pendingOptions)
        }
        activity.finish()
    }
}
