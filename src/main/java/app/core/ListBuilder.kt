/*
 * Two growing lists that a section fills: += appends only to footer, while items are added to
 * directly.
 */
package app.core

/** The rows a section builds: [items] to pick from, then [footer] rows (added with +=) that lead to more. */
class ListBuilder {
    val items = ArrayList<TileModel>()
    val footer = ArrayList<TileModel>()

    operator fun plusAssign(tile: TileModel) {
        footer.add(tile)
    }
}
