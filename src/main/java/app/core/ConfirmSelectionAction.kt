/*
 * Sets the shared boolean reference to true on click; the dialog's result handling later reads
 * that flag.
 */
package app.core

import android.view.View
import kotlin.jvm.internal.Ref

/** Marks the survey's selection as confirmed; the dialog's result handler then stores it. */
class ConfirmSelectionAction(private val selection: Ref.BooleanRef) : (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) {
        selection.element = true
    }
}
