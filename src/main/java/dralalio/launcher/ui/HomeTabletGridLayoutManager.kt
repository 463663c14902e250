package dralalio.launcher.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.HomeLayoutCallbacks
import app.core.TileAdapter

/** Home in two columns (landscape tablets): a row takes its tile's span size, 0 meaning the whole width. */
class HomeTabletGridLayoutManager(context: Context, private val callbacks: HomeLayoutCallbacks, adapter: TileAdapter) :
    GridLayoutManager(context, 2) {
    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val span = adapter.tiles.getOrNull(position)?.spanSize ?: 1
                return if (span <= 0 || span > spanCount) spanCount else span
            }
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        callbacks.onLayoutCompleted()
    }
}
