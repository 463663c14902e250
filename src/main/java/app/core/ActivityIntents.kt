/*
 * Helpers around the home role. canResolveHomeActivity checks whether the system would hand the
 * home intent to this app. openHomeSettings opens the screen where the user picks the home app,
 * growing out of the tapped view.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View

object ActivityIntents {
    /** True when the home intent resolves to this app's home activity, i.e. it is the default home. */
    fun canResolveHomeActivity(context: Context): Boolean {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // A null at any step of the resolution compares unequal to the package name, so it counts
        // as not the default.
        return context.packageManager.resolveActivity(home, 0)?.activityInfo?.packageName == context.packageName
    }

    /** Opens the system's default-home choice (the general settings where there is none), from [view]. */
    fun openHomeSettings(context: Context, view: View?) {
        val options = ActivityTransitions.makeSceneTransitionAnimation(view)
        try {
            context.startActivity(Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options)
        } catch (e: ActivityNotFoundException) {
            // Where the home settings screen does not exist, the general settings open with the
            // same options.
            context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options)
        }
    }
}
