package app.core

import android.os.UserHandle

/** An app in one profile: what notifications, badges and the app's pop-up are grouped by. */
data class AppRecord(@JvmField val packageName: String, @JvmField val user: UserHandle)
