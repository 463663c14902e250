/*
 * Reads the battery without keeping a receiver: registering a null receiver for the sticky
 * ACTION_BATTERY_CHANGED broadcast just returns its last intent, or null when there is none.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery line of the tile, read from the sticky battery broadcast. */
object BatteryMonitor {
    /** The "show battery" setting (BatteryDialogAction's toggle). */
    const val KEY_SHOW_BATTERY = "dralalio.launcher.key.SHOW_BATTERY"

    /**
     * Data class equality lets the updater skip a reading equal to the last one.
     */
    data class BatteryInfo(@JvmField val text: String, @JvmField val charging: Boolean)

    /** The level in percent and whether the device is plugged in; null before any battery broadcast. */
    @JvmStatic
    fun read(context: Context): BatteryInfo? {
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        /**
         * A missing level defaults to -1, and a zero scale would divide by zero, so both give
         * null.
         */
        if (level < 0 || scale <= 0) return null
        /**
         * Example: level 45 of scale 50 gives 45 * 100 / 50 = 90%; integer division drops any
         * fraction. Any nonzero plugged value sets charging.
         */
        return BatteryInfo("${level * 100 / scale}%", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
    }
}
