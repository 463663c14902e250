/*
 * A switch callback that stores the row's value under KEY and reloads home. isEnabled reads it
 * back and treats a missing key as on.
 */
package app.core

import android.content.SharedPreferences

/**
 * The summary row of the notification settings: while it is on, an app's single notification shows
 * its actions and suggested replies. [enabled] is the state the row was shown with.
 */
class NotificationSummaryToggleAction(private val enabled: Boolean, private val state: ShareDialogState) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Comparing with the value shown skips the write and reload when the switch reports the
        // state it already had.
        if (checked == enabled) return
        PrefsUtils.putBoolean(state.scope.prefs, KEY, checked)
        state.scope.home.reload()
    }

    companion object {
        const val KEY = "dralalio.launcher.key.NOTIFICATION_SUMMARY"

        @JvmStatic
        fun isEnabled(prefs: SharedPreferences) = prefs.getBoolean(KEY, true)
    }
}
