/*
 * Wraps a layer that, on show, binds the dialog manager's current dialog, if any, to the
 * activity's controller; with no current dialog nothing happens.
 */
package app.core

import android.content.Context

/** The popup that hosts the dialogs of an activity; [view] is its dialog layer. */
class DialogHostPopup(@JvmField val view: Layer) {
    /** Puts the dialog manager's current dialog into the activity's window. */
    class Layer(private val controller: DialogController) {
        fun show() {
            // The manager is looked up through the controller's app component on each show, not
            // kept.
            val manager = controller.appComponent.dialogManager
            manager.getCurrent()?.let { manager.bindStatus(controller, it) }
        }
    }
}

/** The dialog host of the activity this context is. */
fun Context.getDialogHostPopup() = DialogHostPopup(DialogHostPopup.Layer(this as DialogController))
