/*
 * Keeps the rows of an app's pop-up list and pushes them into one TileAdapter. Callers set entries
 * and then call rebuild, which joins header tiles, entries and footer tiles in that order.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil

/** The app pop-up's list: its header tiles, the notification [entries] and the footer tiles, shown through [adapter]. */
class AdapterState(
    scope: AppScope,
    private val headerTiles: List<TileModel>,
    private val footerTiles: List<TileModel>,
    @JvmField val source: AppUsage,
) {
    var entries: List<BadgeItem> = emptyList()

    @JvmField
    val adapter = Adapter(TileAdapter(scope))

    fun rebuild() = adapter.submit((headerTiles + entries + footerTiles).toTypedArray(), true)

    class Adapter(@JvmField val tiles: TileAdapter) {
        /** Shows [rows]; with [animate] only the changed rows move. */
        fun submit(rows: Array<TileModel>, animate: Boolean) {
            // The diff compares the adapter's current rows with the new ones, so it must run
            // before tiles.tiles is replaced.
            val diff = if (animate) DiffUtil.calculateDiff(TileAdapter.TileDiffCallback(tiles.tiles, rows.toList())) else null
            tiles.tiles = rows.toList()
            if (diff != null) diff.dispatchUpdatesTo(tiles) else tiles.notifyDataSetChanged()
        }
    }
}
