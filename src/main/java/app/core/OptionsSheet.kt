/*
 * Declares the single call that reloads an options sheet's state.
 */
package app.core

/** An options sheet whose state a tap reloads (ClickHandler kind 3); not shown in this build. */
interface OptionsSheet {
    fun loadState()
}
