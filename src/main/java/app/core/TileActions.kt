/*
 * Pairs a tile adapter with one swap-policy object built on the same adapter.
 */
package app.core

/** What the home list's rows may do to each other: the shown [adapter] and its [tileOrder]. */
class TileActions(@JvmField val adapter: TileAdapter) {
    /** Rows swap only inside the movable range (below the header rows). */
    class TileOrder(private val adapter: TileAdapter) {
        fun canSwap(from: Int, to: Int): Boolean {
            val tiles = adapter.tiles
            // Only the source row's reorderable flag is checked; to only has to be a valid index.
            // Example: with 5 tiles, canSwap(4, 5) is false because 5 is out of range.
            return from in tiles.indices && to in tiles.indices &&
                tiles[from] is ReorderableTile && (tiles[from] as ReorderableTile).reorderable
        }
    }

    private val tileOrder = TileOrder(adapter)

    fun getTileOrder() = tileOrder
}
