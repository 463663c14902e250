/*
 * Links layout completion to the scrollbar. onLayoutCompleted redraws the scrollbar view and
 * notifies the list controller as if the list had scrolled; both properties are set from outside
 * and may be null.
 */
package app.core

import dralalio.launcher.scrollbar.ScrollbarView

/** What home's layout managers report: a finished layout redraws the scrollbar and hands it the list. */
class HomeLayoutCallbacks(private val scrollbarView: ScrollbarView) {
    var recyclerTouchListener: RecyclerTouchListener? = null

    /** The list whose layouts are reported to the scrollbar. */
    var recyclerController: HomeRecyclerController? = null

    fun onLayoutCompleted() {
        scrollbarView.invalidate()
        recyclerController?.onListScrolled()
    }
}
