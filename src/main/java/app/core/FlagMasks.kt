/*
 * Walks the set bits of a mask one at a time, from lowest to highest.
 */
package app.core

object FlagMasks {
    /** Calls [action] with each bit that is set in [mask], lowest first. */
    @JvmStatic
    fun forEachFlag(mask: Long, action: (Long) -> Unit) {
        var rest = mask
        while (rest != 0L) {
            // Two's complement: rest and -rest keeps only the lowest set bit, and xor clears it. A
            // mask of 10 calls action with 2, then 8, then stops at 0.
            val bit = rest and -rest
            action(bit)
            rest = rest xor bit
        }
    }
}
