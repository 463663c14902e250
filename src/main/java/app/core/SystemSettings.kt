/*
 * Context extensions that open system settings screens by intent action.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens the system's date and time settings. */
fun Context.openClockSettings() = openSettings(Settings.ACTION_DATE_SETTINGS)

/** Opens the system's network settings. */
fun Context.openNetworkSettings() = openSettings(Settings.ACTION_WIRELESS_SETTINGS)

/**
 * NEW_TASK lets a non-activity context start the screen. If no activity handles the action,
 * startActivity throws ActivityNotFoundException.
 */
private fun Context.openSettings(action: String) =
    startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
