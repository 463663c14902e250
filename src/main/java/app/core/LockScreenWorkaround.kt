/*
 * Decides how the launcher's lock gesture turns the screen off, and then does it. Two preference
 * flags are cached in fields and refreshed by a SharedPreferences listener. updateWorkaroundState
 * may overwrite the workaround flag, and lockScreen calls it before choosing the root task, the
 * accessibility service or the fallback dialog.
 */
package app.core

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.lock_screen.LockScreenService
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LockScreenWorkaround(
    val scope: CoroutineScope,
    val context: Context,
    val preferences: SharedPreferences,
    val database: Database,
    val settingsStore: DialogConfig,
    val launcherActions: LauncherActions,
    val dialogManager: DialogManager,
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Both flags default to false when the key is absent; they are read once here and then
     * refreshed by onSharedPreferenceChanged.
     */
    var lockScreenActionEnabled = preferences.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false)
    var useLockScreenWorkaround = preferences.getBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", false)

    init {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    fun isAccessibilityServiceEnabled(): Boolean {
        val enabledServices = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false
        val component = ComponentName(context, LockScreenService::class.java)
        // The service may be stored in either the full or the short flattened component form, so
        // both are checked; a missing setting counts as disabled.
        return enabledServices.contains(component.flattenToString()) || enabledServices.contains(component.flattenToShortString())
    }

    /**
     * Rereads from the stored preferences field rather than the passed argument; other keys are
     * ignored.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED" -> {
                lockScreenActionEnabled = this.preferences.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false)
            }
            "dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND" -> {
                useLockScreenWorkaround = this.preferences.getBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", false)
            }
        }
    }

    /**
     * Assignments here change only the in-memory flag, not the stored preference, so a later
     * change event for that key replaces them.
     */
    suspend fun updateWorkaroundState() {
        if (skipWorkaround) {
            if (useLockScreenWorkaround) {
                useLockScreenWorkaround = false
            }
            return
        }
        // With the lock action enabled, the workaround is forced on; otherwise it follows whether
        // any listed package is recorded in the database.
        if (lockScreenActionEnabled) {
            if (!useLockScreenWorkaround) {
                useLockScreenWorkaround = true
            }
        } else {
            val packages = listOf(
                "com.topjohnwu.magisk",
                "eu.chainfire.supersu",
                "com.keramidas.TitaniumBackup",
                "me.twrp.twrpapp",
                "dev.ukanth.ufirewall",
                "com.oasisfeng.greenify",
                "org.adaway",
            )
            val installed = withContext(Dispatchers.IO) {
                // Only a result of exactly 1 counts as installed.
                database.appDao().hasAnyPackage(packages) == 1
            }
            if (installed != useLockScreenWorkaround) {
                useLockScreenWorkaround = installed
            }
        }
    }

    /**
     * The home screen's lock gesture: with the workaround on, the screen goes off through root
     * (ScreenPowerTask); else the connected accessibility service locks it; with neither, the
     * fallback dialog offers the service's settings.
     */
    fun lockScreen() = scope.launch {
        updateWorkaroundState()
        val service = LockScreenService.instance
        // Order matters: the workaround wins even when the accessibility service instance is
        // available.
        when {
            useLockScreenWorkaround -> ScreenPowerTask(this@LockScreenWorkaround).run()
            service != null -> service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
            else -> dialogManager.showAndAwait(init = ScreenOffFallbackDialog(this@LockScreenWorkaround))
        }
    }

    companion object {
        val skipWorkaround = BuildConfig.DISABLE_LOCK_SCREEN_WORKAROUND
    }
}
