package app.core

/** Builds the row of a section: an item group is its own row. */
object TileBuilder {
    fun wrap(scope: AppScope, group: ItemGroup): TileModel = group
}
