package app.core

/** The letters of the scrollbar: each [Position] is a section's first row and its item. */
object SectionPositions {
    class Position(@JvmField val position: Int, @JvmField val item: SortableItem?)
}
