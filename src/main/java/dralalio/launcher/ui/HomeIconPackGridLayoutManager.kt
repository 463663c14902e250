/*
 * Works out a column count once, at construction, and hands it to the tablet grid manager, which
 * supplies the span rule and the layout callback.
 */
package dralalio.launcher.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.core.HomeLayoutCallbacks
import app.core.TileAdapter
import dralalio.launcher.R

/**
 * Home as a grid of icons: as many columns as icon cells fit in the measured width. Rows take the
 * tablet grid's span rule, so the apps share a line and the header and cards take the whole width.
 */
class HomeIconPackGridLayoutManager(context: Context, callbacks: HomeLayoutCallbacks, recyclerView: RecyclerView) :
    HomeTabletGridLayoutManager(context, callbacks, recyclerView.adapter as TileAdapter, columns(context, recyclerView)) {
    private companion object {
        fun columns(context: Context, recyclerView: RecyclerView): Int {
            val cell = context.resources.getDimensionPixelSize(R.dimen.tile_min_height) * 2
            // Integer division of the width without padding by the cell: 1020 px over 120 px cells
            // gives 8 columns, and an unmeasured view (width 0) still gets 1.
            return maxOf(1, (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / cell)
        }
    }
}
