/*
 * Holds the component name of home's own activity, for app lists to filter out by equality.
 */
package app.core

import android.content.ComponentName

object AppComponents {
    /** The launcher's own home screen, which is never listed. */
    @JvmField
    val EXCLUDED = ComponentName("dralalio.launcher", "dralalio.launcher.ui.HomeActivity")
}
