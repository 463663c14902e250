/*
 * The interval is fixed at one minute, in milliseconds.
 */
package app.core

object RefreshPolicy {
    /** How often the home rows are rebuilt while home is shown. */
    @JvmStatic
    fun interval(): Long = 60_000L
}
