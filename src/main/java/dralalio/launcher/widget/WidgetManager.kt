package dralalio.launcher.widget

import android.appwidget.AppWidgetProviderInfo
import android.os.Bundle
import android.view.ViewGroup
import app.core.AppScope

/**
 * The widgets on home. The widgets issue (12) writes it: the host, its providers and adding a
 * widget. Only the form the pin flow (AddItemActivity, PendingOptionsAction) calls is here.
 */
class WidgetManager(private val scope: AppScope) {
    /** The activity a widget is placed from. */
    interface WidgetHost {
        fun getColumnSpan(): Int

        fun getRootView(): ViewGroup?

        fun isPinRequestValid(): Boolean
    }

    /** Adds the widget of [info] to home for [host]; false when it was not added. Issue 12 fills it. */
    suspend fun addWidget(host: WidgetHost, info: AppWidgetProviderInfo, options: Bundle?): Boolean = false
}
