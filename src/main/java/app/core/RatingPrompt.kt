/*
 * A null activity does nothing. When no app can open the market link, the error is reported and
 * not thrown.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException

/** Asks for a rating: opens this app's page in the store over the started home [activity]. */
object RatingPrompt {
    @JvmStatic
    fun show(activity: Activity?) {
        activity ?: return
        try {
            activity.startActivity(PackageIntents.buildMarketIntent(activity, activity.packageName))
        } catch (e: ActivityNotFoundException) {
            CrashReporter.report(e, null)
        }
    }
}
