package core

import app.core.AppScope

/**
 * Stands in a home row for a widget whose host view can't be made: the host is not listening yet
 * or the widget's provider is gone. It gets no updates.
 */
class PlaceholderView(scope: AppScope) : LauncherWidgetView(scope)
