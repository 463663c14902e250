/*
 * One-method interface for a dialog that reloads its state on request.
 */
package app.core

/** A zoom dialog whose state a tap reloads (ClickHandler kind 2); not shown in this build. */
interface ZoomDialog {
    fun loadState()
}
