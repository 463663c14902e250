/*
 * Looks up apps through the database's app DAO and, when asked, checks with the package manager
 * that the app's package is still installed and enabled.
 */
package app.core

import android.content.pm.PackageManager
import dralalio.launcher.savesystem.Database

/** The launcher's apps as the App table holds them, each with its usage. */
class UsageRepository(private val database: Database, private val packageManager: PackageManager) {
    fun getAll(): List<UsageApp> = database.appDao().getApps()

    /** The app under [key]; null for other kinds of items and, with [checkEnabled], for apps no longer installed and enabled. */
    fun findByKey(key: AppKey, checkEnabled: Boolean): UsageApp? {
        // Only kind 0 keys are app rows, matching UsageApp.getAppKey.
        if (key.kind != 0) return null
        val app = database.appDao().findApp(key.key) ?: return null
        // Example: a disabled package is returned when checkEnabled is false and gives null when
        // it is true.
        return if (!checkEnabled || isEnabled(app)) app else null
    }

    private fun isEnabled(app: UsageApp) = try {
        // Reads only the application's enabled flag; a missing package throws
        // NameNotFoundException, which counts as not enabled.
        packageManager.getApplicationInfo(app.component.packageName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
