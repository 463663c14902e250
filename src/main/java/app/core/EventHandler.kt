/*
 * A fun interface, so a Kotlin lambda that takes an Event can be passed wherever an EventHandler
 * is expected.
 */
package app.core

/** Runs when an [Event] happens. */
fun interface EventHandler {
    fun run(event: Event)
}
