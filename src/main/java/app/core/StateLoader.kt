/*
 * Declares an abstract loader tied to a coroutine scope, with a nested callback type that holds
 * the loader a control reloads.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * A screen part that loads its state (ClickHandler kind 1 reloads it): [loadState] at once, then
 * [reload] in its [items] scope. No screen of this build has one.
 */
abstract class StateLoader(@JvmField val items: CoroutineScope) {
    abstract fun loadState()

    /**
     * This suspends, so it must be called from a coroutine, such as one started in items.
     */
    abstract suspend fun reload()

    /** A control that reloads its [loader]. */
    open class Callback(@JvmField val loader: StateLoader)
}
