/*
 * Answers the items' Sesame questions: installation through the package manager, connection
 * through the application's integration, and readiness from installation together with the
 * resolved dialog config.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import dralalio.launcher.core.LauncherApplication

/**
 * The Sesame app as the items see it: whether it is there to run their actions, and whether its
 * integration is connected and ready.
 */
class SesameBridge(@JvmField val host: ShortcutInstaller) {
    @JvmField
    val context: Context = host.host.context

    /** Whether the Sesame integration is connected to the app (SesameIntegrationController). */
    fun isConnected() = LauncherApplication.from(context).integration.connected

    /**
     * A missing package throws NameNotFoundException, read as false; an installed but disabled app
     * also gives false.
     */
    fun isAvailable() = try {
        context.packageManager.getApplicationInfo("ninja.sesame.app.edge", 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Whether the app pop-up offers Sesame's shortcut settings: Sesame is there and Pro is bought. */
    fun isIntegrationReady() = isAvailable() && host.host.dialogConfig.params().resolved
}
