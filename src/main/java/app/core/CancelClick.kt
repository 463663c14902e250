/*
 * Turns a dismiss-button click into the prompt helper's onDismissed(false), ignoring the host and
 * view.
 */
package app.core

import android.view.View

/** A changelog dialog's dismiss button: the entry is read. */
class CancelClick(private val helper: DialogFactories.PromptFactory) : (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) = helper.onDismissed(false)
}
