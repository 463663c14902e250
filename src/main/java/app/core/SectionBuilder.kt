/*
 * Builds a layer's rows in order and records, for each, an entry pointing back at its row.
 */
package app.core

/** Collects a layer's rows ([tiles]) and, for each, the [items] entry that names its section. */
class SectionBuilder(val scope: AppScope, capacity: Int) {
    class Entry(@JvmField val item: Any, @JvmField val index: Int)

    val items = ArrayList<Entry>(capacity + 2)
    val tiles = ArrayList<TileModel>(capacity + 1)

    fun add(tile: TileModel) {
        /**
         * The index is read before the add, so the first tile's entry gets 0.
         */
        items.add(Entry(tile, tiles.size))
        tiles.add(tile)
    }
}
