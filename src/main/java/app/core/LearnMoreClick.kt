/*
 * A changelog dialog's learn-more tap, passed on to the prompt helper as a dismissal with true.
 */
package app.core

import android.view.View

/** A changelog dialog's "learn more": the entry is read, and a rating may be asked for next. */
class LearnMoreClick(private val helper: DialogFactories.PromptFactory) : (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) = helper.onDismissed(true)
}
