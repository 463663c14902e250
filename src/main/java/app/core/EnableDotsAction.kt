/*
 * A builder callback that titles the dialog and makes its first button open the system
 * notification settings in a new task. If no activity handles that intent, it shows an error toast
 * instead.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import dralalio.launcher.R

/** The dialog asking to turn the system's notification dots on: its button opens the notification settings. */
class EnableDotsAction(private val host: NotificationDialogState) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.notification_dots_enable_title_long)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_enable, 0, 0, { _: DialogHost, view: android.view.View ->
            try {
                view.context.startActivity(Intent("android.settings.NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // The error toast goes through the host's launcher, with the view's context.
                ToastMessages.show(host.launcher, R.string.error_unknown, view.context, 0)
            }
        }, 6)
    }
}
