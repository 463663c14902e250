/*
 * Answers from the deprecated active network info; no active network counts as not connected.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection. */
class NetworkMonitor(context: Context) {
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivity.activeNetworkInfo?.isConnected == true
}
