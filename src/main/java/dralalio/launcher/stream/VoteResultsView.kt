/*
 * Click-target interface; handleClick gives Java a static entry that forwards the view to the
 * results.
 */
package dralalio.launcher.stream

import android.view.View

/** The results of a vote in a post; a tap on it is handled by the view (ClickHandler kind 13). */
interface VoteResultsView {
    fun onResultsClick(view: View)

    companion object {
        @JvmStatic
        fun handleClick(results: VoteResultsView, view: View) = results.onResultsClick(view)
    }
}
