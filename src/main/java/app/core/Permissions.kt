/*
 * Checks single permissions against the granted state and, for the phone permission, opens this
 * app's details screen rather than a runtime prompt.
 */
package app.core

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/** The app's runtime permissions. */
class Permissions(@JvmField val context: AppScope) {
    fun hasPermission(permission: String) = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Sends the user to the app's settings, where the phone permission is granted. */
    suspend fun requestCallPermission() {
        // NEW_TASK lets a non-activity context start the screen.
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
