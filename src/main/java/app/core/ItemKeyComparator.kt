/*
 * Items of different types that share an index compare as equal.
 */
package app.core

/** Orders items by their id within their type. */
object ItemKeyComparator : Comparator<ActionDialogAction> {
    override fun compare(a: ActionDialogAction, b: ActionDialogAction) = a.key.index.compareTo(b.key.index)
}
