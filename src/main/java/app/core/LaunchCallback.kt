/*
 * Pairs the item being launched with the runnable that opens it; launch runs that runnable on the
 * caller's thread.
 */
package app.core

/** What a click launches: [item], whose open is recorded first, and [start], which opens it. */
class LaunchCallback(@JvmField val item: AppKey, private val start: Runnable) {
    fun launch() = start.run()
}
