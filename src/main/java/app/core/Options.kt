/*
 * The feed starts without items, and each add replaces the single widget that snapshot returns;
 * snapshot stays null until the first add.
 */
package app.core

/**
 * An app's widget in its pop-up: the app's widget feed ([type] the App row id, variant 3) and the
 * widget picked for it there.
 */
class Options(scope: AppScope, type: Int) :
    Feed(scope.updater, scope, type, 3, emptyList<ActionDialogAction>(), null), HostComponent {
    private var widget: AppWidgetInfo? = null

    override fun snapshot() = widget

    override fun add(widget: AppWidgetInfo) {
        this.widget = widget
    }
}
