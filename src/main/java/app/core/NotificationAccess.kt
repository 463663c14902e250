package app.core

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Notifications on home: the onboarding card's button opens the system's notification access list. */
class NotificationAccess(private val context: Context) {
    fun onEnabled() {
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
