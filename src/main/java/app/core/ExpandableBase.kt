/*
 * Lets a wrapping row read the depth and summary flag of the row it wraps.
 */
package app.core

/** A row built over another row: its depth ([level]) and [summary] flag carry over when it is wrapped again. */
interface ExpandableBase {
    val level: Int
    val summary: Int
}
