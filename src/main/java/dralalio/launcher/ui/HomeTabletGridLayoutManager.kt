/*
 * Lays home out on a grid whose span per row comes from the adapter's tile list, and reports each
 * finished layout pass to the home callbacks; the icon-pack grid subclasses it with its own column
 * count.
 */
package dralalio.launcher.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.HomeLayoutCallbacks
import app.core.TileAdapter

/**
 * Home in two columns (landscape tablets), or in [columns] (the icon-pack grid): a row takes its
 * tile's span size, 0 meaning the whole width.
 */
open class HomeTabletGridLayoutManager(context: Context, private val callbacks: HomeLayoutCallbacks, adapter: TileAdapter, columns: Int = 2) :
    GridLayoutManager(context, columns) {
    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val span = adapter.tiles.getOrNull(position)?.spanSize ?: 1
                // Out-of-range spans fill the row: with 2 columns, a span of 0 or 3 becomes 2, and
                // a position past the tile list counts as span 1.
                return if (span <= 0 || span > spanCount) spanCount else span
            }
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        callbacks.onLayoutCompleted()
    }
}
