/*
 * Turns a list of tiles into scrollbar sections by grouping consecutive item rows on the
 * uppercased first letter of their titles.
 */
package app.core

/** The letters of the scrollbar: each [Position] is a section's first row and its item. */
object SectionPositions {
    class Position(@JvmField val position: Int, @JvmField val item: SortableItem?)

    /** A section's letter. */
    class Letter(private val letter: String) : SortableItem(0) {
        override fun getLabel(): CharSequence = letter

        /**
         * The id comes from the letter's hash, so equal letters give equal ids.
         */
        override fun getId(): Long = letter.hashCode().toLong()
    }

    /**
     * One section per run of item rows whose titles start with the same letter (case ignored), at
     * the run's first row. Other rows and rows with an empty title join the section before them.
     */
    @JvmStatic
    fun of(tiles: List<TileModel>): List<Position> {
        val sections = ArrayList<Position>()
        tiles.forEachIndexed { index, tile ->
            val letter = (tile as? ItemGroup)?.item?.title?.firstOrNull()?.uppercase() ?: return@forEachIndexed
            // Only the last section is compared: titles A, B, a make sections A, B, A at rows 0, 1
            // and 2.
            if (sections.lastOrNull()?.item?.label != letter) sections.add(Position(index, Letter(letter)))
        }
        return sections
    }
}
