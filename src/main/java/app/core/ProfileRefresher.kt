package app.core

import android.content.Context

/** What the profile updates run with: the app's context and the app-wide scope. */
class ProfileRefresher(@JvmField val context: Context, @JvmField val scope: AppScope)
