/*
 * attach builds the view through createView, adds it to the parent and remembers it. release
 * detaches it from whatever ViewGroup holds it then and forgets it, so a second release does
 * nothing.
 */
package app.core

import android.view.View
import android.view.ViewGroup

/** The on-screen form of a dialog ([owner]) in a [controller]'s window; [release] takes it out. */
abstract class PresenterFactory<T : ScopeOwner>(
    @JvmField val controller: DialogController,
    @JvmField val owner: T,
) {
    @JvmField
    var view: View? = null

    abstract fun createView(parent: ViewGroup): View

    fun attach(parent: ViewGroup) {
        view = createView(parent).also { parent.addView(it) }
    }

    open fun release() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }
}
