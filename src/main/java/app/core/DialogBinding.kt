/*
 * Presenter for dialogs without their own content: createView returns a blank view in the parent's
 * context.
 */
package app.core

import android.view.View
import android.view.ViewGroup

/** The on-screen form of a dialog that brings no content of its own: an empty view in the window. */
class DialogBinding(controller: DialogController, owner: ScopeOwner) : PresenterFactory<ScopeOwner>(controller, owner) {
    override fun createView(parent: ViewGroup): View = View(parent.context)
}
