/*
 * The contract for notification rows: level is a mutable depth, anyChildAccepts takes the adapter
 * position and the swipe direction, and getItem may be null when no app row is wrapped.
 */
package app.core

/**
 * A row that stands for notifications: a swipe to the start (action 16, ItemTouchHelper.START)
 * dismisses them ([anyChildAccepts]); [level] is its depth, [getItem] the app row it wraps.
 */
interface ExpandableItem {
    var level: Int

    fun anyChildAccepts(position: Int, actionId: Int): Boolean

    fun getItem(): ItemGroup?
}
