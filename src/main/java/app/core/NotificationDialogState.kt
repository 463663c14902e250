/*
 * Holds the badge controller and the host. showBrokenDialog either dismisses through the host's
 * dialog manager or shows a dialog whose button hands this state to NotificationAccessToggle.
 */
package app.core

import dralalio.launcher.R

/** The notification dialogs' state: the badge [controller] and the [launcher] they are shown in, whose reporter logs the choice. */
class NotificationDialogState(@JvmField val controller: BadgeController, @JvmField val launcher: AppScope) {
    /** Shows ([show]) or takes away the dialog telling that the listener gets no notifications. */
    fun showBrokenDialog(show: Boolean) {
        if (!show) {
            launcher.dialogManager.dismiss(false)
            return
        }
        launcher.dialogManager.show {
            it.setTitle(R.string.dialog_notifications_broken_title)
            // The button action gets this state, so it reaches the same controller and host.
            DialogBuilder.Builder.`setButtons$default`(it, R.string.dialog_notifications_broken_button_link, 0, 0, NotificationAccessToggle(this), 6)
        }
    }
}
