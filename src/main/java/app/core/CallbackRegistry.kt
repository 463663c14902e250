/*
 * Holds the list of registered callbacks that a dismiss action removes entries from.
 */
package app.core

/** The callbacks registered for events; DialogDismissAction takes one out when its event happens. */
class CallbackRegistry {
    @JvmField
    val callbacks: MutableList<RegisteredCallback> = ArrayList()
}
