/*
 * Handles a tap on a notification's action chip by firing that action's PendingIntent from the
 * tapped view's context. If the intent has been cancelled, it shows a toast instead of letting the
 * exception escape.
 */
package app.core

import android.app.PendingIntent
import android.view.View
import dralalio.launcher.R

/** A tap on an action chip of [item]: sends the [action]'s intent. */
class ActionChipClick(
    private val item: NotificationItem,
    private val scope: AppScope,
    private val summary: NotificationSummary,
    private val action: ActionItem,
) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            action.intent?.send(view.context, 0, null)
        } catch (e: PendingIntent.CanceledException) {
            ToastMessages.show(scope, R.string.error_app_not_available, view.context, 0)
        }
    }
}
