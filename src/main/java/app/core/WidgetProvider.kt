package app.core

import android.appwidget.AppWidgetProviderInfo

/** An installed widget provider and its label, as the widget section lists it. */
class WidgetProvider(@JvmField val info: AppWidgetProviderInfo, @JvmField val label: String)
