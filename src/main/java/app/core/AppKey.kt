package app.core

/** An item of the launcher's model: [key] within its [kind] (kind 0: the App row with id [key]). */
data class AppKey(@JvmField val key: Int, @JvmField val kind: Int) {
    /** The one number the usage tables (Oc.item_id) store the key as. */
    fun packedId(): Long = (kind.toLong() shl 32) or (key.toLong() and 0xFFFFFFFFL)

    companion object {
        /** The key that [packedId] gave [id]. */
        @JvmStatic
        fun ofPackedId(id: Long) = AppKey(id.toInt(), (id ushr 32).toInt())
    }
}
