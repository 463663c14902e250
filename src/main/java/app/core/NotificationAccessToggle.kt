/*
 * A dialog button action. It switches previews on through the badge controller first, then opens
 * the system's listener settings. If no activity handles that screen, it shows an error toast
 * instead, and previews stay on.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import dralalio.launcher.R

/** Turns notification previews on and opens the system's notification access settings. */
class NotificationAccessToggle(private val state: NotificationDialogState) : (DialogHost, View) -> Unit {
    override fun invoke(dialog: DialogHost, view: View) {
        state.controller.setDotsEnabled(state.launcher, true)
        try {
            // NEW_TASK lets the start work from a context that is not an activity.
            view.context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ToastMessages.show(state.launcher, R.string.error_unknown, view.context, 0)
        }
    }
}
