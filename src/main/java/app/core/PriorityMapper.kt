/*
 * Plain negation: raw 5 gives -5, which sorts before 2's -2. Int.MIN_VALUE maps to itself.
 */
package app.core

/** Maps an item's raw priority to its sort order: higher raw values come first. */
object PriorityMapper {
    @JvmStatic
    fun map(raw: Int): Int = -raw
}
