/*
 * Passes the row's checked value straight to the host's notification dots setting, whether on or
 * off.
 */
package app.core

/** The previews row of the notification settings: notifications show on home while it is on. */
class NotificationPreviewsToggleAction(private val state: ShareDialogState) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = state.scope.notifications.setDotsEnabled(state.scope, checked)
}
