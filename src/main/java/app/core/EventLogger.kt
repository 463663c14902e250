/*
 * Logs events at info level through Timber. recordEdit formats the item's key and the row count
 * into one message: a key k with 3 rows logs "edit k: 3 rows".
 */
package app.core

import timber.log.Timber

/** Writes named app events to the log. */
class EventLogger {
    fun log(event: String) {
        Timber.i(event)
    }

    /** An edit of [item] in its pop-up, with the rows the pop-up showed. */
    fun recordEdit(item: ActionDialogAction, rows: List<TileModel>) = log("edit ${item.key}: ${rows.size} rows")
}
