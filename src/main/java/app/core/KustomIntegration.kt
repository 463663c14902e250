/*
 * Tracks two on/off preferences, for the widget and the wallpaper, and keeps their values in step
 * with stored changes.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

/** Sends the tile's event state to Kustom when its widget or wallpaper setting is on. */
class KustomIntegration(@JvmField val context: Context, private val prefs: SharedPreferences) {
    /**
     * enabled is read when the setting is built, and is false until the preference is stored.
     */
    class Setting(prefs: SharedPreferences, @JvmField val key: String) {
        @JvmField
        var enabled = prefs.getBoolean(key, false)
    }

    @JvmField
    val widgetSetting = Setting(prefs, "dralalio.launcher.key.KUSTOM_WIDGET")

    @JvmField
    val wallpaperSetting = Setting(prefs, "dralalio.launcher.key.KUSTOM_WALLPAPER")

    /**
     * The listener updates only the setting whose key changed and ignores every other key.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
        for (setting in listOf(widgetSetting, wallpaperSetting)) if (key == setting.key) setting.enabled = p.getBoolean(key, false)
    }

    init {
        // SharedPreferences holds registered listeners only weakly, so keeping this one in a field
        // keeps it registered for as long as this object lives.
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }
}
