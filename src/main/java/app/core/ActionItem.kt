/*
 * Wraps one Notification.Action for a chip. fromAction keeps only actions that have both a
 * non-empty title and an intent to fire, and copies their title, intent and extras. It always
 * leaves icon null, so an icon comes only through the constructor.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.graphics.drawable.Drawable
import android.os.Bundle

/** One action of a notification, as a chip shows it: [title], [icon] and the [intent] it sends. */
class ActionItem(
    @JvmField val action: Notification.Action?,
    @JvmField val title: CharSequence?,
    @JvmField val icon: Drawable?,
    @JvmField val intent: PendingIntent?,
    @JvmField val extras: Bundle?,
) {
    companion object {
        /** Null for an action with no title or nothing to send. */
        fun fromAction(action: Notification.Action): ActionItem? {
            if (action.title.isNullOrEmpty() || action.actionIntent == null) return null
            return ActionItem(action, action.title, null, action.actionIntent, action.extras)
        }
    }
}
