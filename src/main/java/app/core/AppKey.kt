/*
 * Packs an item's type and index into one long and back.
 */
package app.core

/**
 * An item's place in the item store: [type] 0 app (App row id), 1 folder, 2 shortcut (Shortcut row
 * id), 3 Sesame shortcut, 6 built-in target; [index] the id within the type. The usage code calls
 * the same two [key] and [kind].
 */
data class AppKey(@JvmField val index: Int, @JvmField val type: Int) {
    @JvmField
    val key = index

    @JvmField
    val kind = type

    /** The one number the usage tables (Oc.item_id) store the key as. */
    fun packedId(): Long = (type.toLong() shl 32) or (index.toLong() and 0xFFFFFFFFL)

    /**
     * Type 2 with index 5 packs to 8589934597. ofPackedId takes the low 32 bits back as 5 and the
     * high ones as 2. A negative index comes back unchanged, because toInt restores its sign.
     */
    companion object {
        /** The key that [packedId] gave [id]. */
        @JvmStatic
        fun ofPackedId(id: Long) = AppKey(id.toInt(), (id ushr 32).toInt())
    }
}
