package dralalio.launcher.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.HomeLayoutCallbacks
import dralalio.launcher.R

/** Home as a grid of icons: as many columns as icon cells fit in the measured width. */
class HomeIconPackGridLayoutManager(context: Context, private val callbacks: HomeLayoutCallbacks, recyclerView: RecyclerView) :
    GridLayoutManager(context, columns(context, recyclerView)) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        callbacks.onLayoutCompleted()
    }

    private companion object {
        fun columns(context: Context, recyclerView: RecyclerView): Int {
            val cell = context.resources.getDimensionPixelSize(R.dimen.tile_min_height) * 2
            return maxOf(1, (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / cell)
        }
    }
}
