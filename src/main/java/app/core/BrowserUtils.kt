/*
 * Opens a URL with an ACTION_VIEW intent; NEW_TASK lets a context that is not an activity start
 * it.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
