package app.core

/** Where a notification row goes: the [row] and [column] of its list, and its [index] (-1 before it is placed). */
class BadgeLayout @JvmOverloads constructor(
    @JvmField val row: Int,
    @JvmField val column: Int = 0,
    @JvmField val index: Int = -1,
)
