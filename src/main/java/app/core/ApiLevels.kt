/*
 * Version flags evaluated once when the object loads, so callers test a field instead of comparing
 * SDK_INT.
 */
package app.core

import android.os.Build

/** Platform features by Android version. */
object ApiLevels {
    /** PendingIntent.send with activity options (Android 6). */
    @JvmField
    val hasActivityOptions = Build.VERSION.SDK_INT >= 23

    @JvmField
    val hasConversationTitle = Build.VERSION.SDK_INT >= 24

    @JvmField
    val hasGroupConversation = Build.VERSION.SDK_INT >= 28
}
