/*
 * Receives the added, updated and removed items of a change together, in one call.
 */
package app.core

/** Told when the item store's items change, after the change is made. */
interface ItemsListener {
    fun notifyItemsChanged(itemsAdded: List<ActionDialogAction>, itemsUpdated: List<ActionDialogAction>, itemsDeleted: List<ActionDialogAction>)
}
