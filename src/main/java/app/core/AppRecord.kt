package app.core

import android.os.UserHandle

/** An app by package, in one profile. */
data class AppRecord(@JvmField val packageName: String, @JvmField val user: UserHandle)
