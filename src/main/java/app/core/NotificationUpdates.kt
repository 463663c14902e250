/*
 * A one-listener relay: post hands each update to the current listener and drops it silently when
 * none is set.
 */
package app.core

/** Single notifications as they are posted or removed, told to [listener] while home listens. */
class NotificationUpdates {
    class Update(@JvmField val item: NotificationItem, @JvmField val removed: Boolean)

    interface Listener {
        fun onNotificationUpdate(update: Update)
    }

    @JvmField
    var listener: Listener? = null

    fun post(update: Update) {
        listener?.onNotificationUpdate(update)
    }
}
