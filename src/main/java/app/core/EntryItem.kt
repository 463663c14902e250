/*
 * An interface for rows that expose the item they stand for through getEntry, which may return
 * null.
 */
package app.core

/** A row that stands for one item of a section. */
interface EntryItem {
    fun getEntry(): Any?
}
