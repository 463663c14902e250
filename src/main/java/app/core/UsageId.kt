/*
 * A data class around one Long: equality and hashing come from that value, and toString prints the
 * bare number.
 */
package app.core

/** The id an item's usage rows are stored under (Oc.item_id); its text is the number. */
data class UsageId(@JvmField val usage: Long) {
    override fun toString() = usage.toString()
}
