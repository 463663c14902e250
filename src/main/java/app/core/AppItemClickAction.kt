/*
 * Flips the row before reading isChecked, so onToggle receives the state after the tap; without
 * onToggle only the row changes.
 */
package app.core

import android.view.View
import android.widget.Checkable

/** A tap on [app]'s row checks or unchecks it, and tells [onToggle] the new state. */
class AppItemClickAction(private val app: UsageApp, private val onToggle: ((UsageApp, Boolean) -> Unit)?) :
    (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) {
        val row = view as Checkable
        row.toggle()
        onToggle?.invoke(app, row.isChecked)
    }
}
