/*
 * Adapts LiveData's Observer to a single onRecycled callback, so implementors write only that
 * method; null values pass straight through.
 */
package app.core

import androidx.lifecycle.Observer

/** Hears a value it observes change ([onRecycled] with the new value). */
interface ValueObserver : Observer<Any?> {
    fun onRecycled(arg: Any?)

    override fun onChanged(value: Any?) = onRecycled(value)
}
