package app.core

import dralalio.launcher.scrollbar.ScrollbarView

/** What home's layout managers report: a finished layout redraws the scrollbar. */
class HomeLayoutCallbacks(private val scrollbarView: ScrollbarView) {
    var recyclerTouchListener: RecyclerTouchListener? = null

    fun onLayoutCompleted() = scrollbarView.invalidate()
}
