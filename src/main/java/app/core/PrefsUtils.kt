/*
 * apply updates memory at once and writes to disk in the background.
 */
package app.core

import android.content.SharedPreferences

object PrefsUtils {
    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
