/*
 * Tiles that carry their own controls report how many there are and whether the user may dismiss
 * them.
 */
package app.core

/** A tile with controls of its own: how many it has ([getItemCount]) and whether the user may dismiss it. */
interface InteractiveTile {
    fun getItemCount(): Int

    fun isDismissible(): Boolean
}
