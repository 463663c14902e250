package app.core

/** Single notifications as they are posted or removed, told to [context] while home listens. */
class NotificationUpdates {
    class Update(@JvmField val item: NotificationItem, @JvmField val removed: Boolean)

    interface Listener {
        fun onNotificationUpdate(update: Update)
    }

    @JvmField
    var context: Listener? = null

    fun post(update: Update) {
        context?.onNotificationUpdate(update)
    }
}
