/*
 * PlaceholderView extends this class, and WidgetHolder.bind sets the holder field on whichever of
 * the two it shows.
 */
package core

import android.appwidget.AppWidgetHostView
import app.core.AppScope
import app.core.WidgetHolder

/** The host view of one widget on home; [widgetViewHolder] is the home row it is shown in. */
open class LauncherWidgetView(scope: AppScope) : AppWidgetHostView(scope.context) {
    var widgetViewHolder: WidgetHolder? = null
}
