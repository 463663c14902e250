/*
 * Shared empty defaults: an empty tile list and an empty section-position list, both read-only.
 */
package app.core

object FeedDefaults {
    @JvmField
    val emptyTiles: List<TileModel> = emptyList()

    @JvmField
    val defaultSections: List<SectionPositions.Position> = emptyList()
}
