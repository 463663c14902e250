/*
 * Registers one package broadcast receiver when the first watcher arrives, and checks each new
 * watcher at once. A broadcast's package name comes from its package URI, such as
 * "package:com.example", and every watcher of that package is checked. A check treats an installed
 * but disabled app as absent, and calls a watcher only when that result differs from its installed
 * field.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * What the profile updates run with: the app's context and the app-wide scope. It also follows the
 * installed packages for its [PackageWatcher]s: each hears when its package comes (also when it is
 * already there as it is added) and when it goes.
 */
class ProfileRefresher(@JvmField val context: Context, @JvmField val scope: AppScope) {
    private val watchers = ArrayList<PackageWatcher>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val packageName = intent.data?.schemeSpecificPart
            // filter copies the matches, so a watcher added from a callback doesn't disturb this
            // pass.
            watchers.filter { it.packageName == packageName }.forEach(::check)
        }
    }

    fun addWatcher(watcher: PackageWatcher) {
        if (watchers.isEmpty()) {
            val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // CHANGED catches an app being enabled or disabled, which check reads.
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED)
            filter.addDataScheme("package")
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        watchers.add(watcher)
        check(watcher)
    }

    private fun check(watcher: PackageWatcher) {
        val installed = try {
            context.packageManager.getApplicationInfo(watcher.packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        // Example: installed is false and the app is present and enabled, so onInstalled runs. The
        // callback must set installed, or each later broadcast repeats the call.
        if (installed != watcher.installed) {
            if (installed) watcher.onInstalled() else watcher.onRemoved()
        }
    }

    /** One package's presence; [onInstalled] and [onRemoved] keep [installed] up to date. */
    abstract class PackageWatcher(@JvmField val packageName: String) {
        @JvmField
        var installed = false

        abstract fun onInstalled()

        abstract fun onRemoved()
    }
}
