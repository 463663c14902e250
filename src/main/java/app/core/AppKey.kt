package app.core

/**
 * An item's place in the item store: [type] 0 app (App row id), 1 folder, 2 shortcut (Shortcut row
 * id), 3 Sesame shortcut, 6 built-in target; [index] the id within the type.
 */
data class AppKey(@JvmField val index: Int, @JvmField val type: Int) {
    /** One number for both, as the usage tables store an item. */
    fun packedId(): Long = index.toLong() shl 8 or type.toLong()
}
