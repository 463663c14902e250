/*
 * Two Runnables over a section, for click handlers. Each acts on its section only when run, and
 * the first clears the selection before refreshing.
 */
package app.core

/** "Select widget": the widget section shows its picker. */
class SelectWidgetAction(private val section: WidgetListSection) : Runnable {
    override fun run() {
        section.selectedWidget = null
        section.refresh()
    }
}

/** "More widgets": the widget section lists all its widgets. */
class MoreWidgetsAction(private val section: BaseSection) : Runnable {
    override fun run() = section.expand()
}
