/*
 * Builds a view intent on a market URI; starting it throws ActivityNotFoundException when no app
 * handles that scheme.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

object PackageIntents {
    /** The store's page of [packageName]. */
    @JvmStatic
    fun buildMarketIntent(context: Context, packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
}
