package app.core

/** What a widget section picks a widget for: it holds one widget at a time. */
interface HostComponent {
    /** The widget placed for it, if any. */
    fun snapshot(): AppWidgetInfo?

    /** The widget just placed for it (WidgetManager.addWidget). */
    fun add(widget: AppWidgetInfo)
}
