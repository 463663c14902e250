/*
 * Reads the night bits of the current configuration; only an explicit night-yes value returns
 * true.
 */
package app.core

import android.content.Context
import android.content.res.Configuration

object NightMode {
    @JvmStatic
    fun isEnabled(context: Context) =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
