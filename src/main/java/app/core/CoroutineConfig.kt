/*
 * Creates a context holder, which defaults to the main dispatcher.
 */
package app.core

class CoroutineConfig {
    fun createContextHolder() = CoroutineContextHolder()
}
