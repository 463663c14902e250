/*
 * Receives LauncherApps events about packages and shortcuts, turns each into keys of package name
 * plus user serial number, and passes them on in one of two ways. Package events go straight to
 * dispatchChange, which picks a handler from the mode that ChangeTypes.modeFor returns for the
 * type code. Shortcut changes are instead collected into a batch, which a coroutine hands to the
 * listener one second later. The class also wraps LauncherApps lookups of shortcuts and launcher
 * activities; these return empty lists or null when no user is given or the service throws.
 * Constructing an instance registers it with LauncherApps, so events start arriving at once.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Process
import android.os.UserHandle
import java.util.Arrays
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The host supplies the context, the user manager and the scope that launches the delayed batch
 * delivery.
 */
class LauncherShortcutCallback(val host: AppScope) : LauncherApps.Callback() {

    interface Listener {
        /**
         * Called once per batch with every key collected since the batch opened.
         */
        fun onChanged(changes: ShortcutList<ShortcutKey>)
    }

    companion object {
        const val QUERY_NONE = 0
        /**
         * Milliseconds between the first change of a batch and its delivery to the listener.
         */
        private const val PENDING_CHANGE_DELAY = 1000L

        /**
         * Without a packageName, the activity and id filters are never set, so the query covers
         * every package of the user. SecurityException and IllegalStateException give an empty
         * list, and each result is wrapped with this callback's host.
         */
        fun queryShortcuts(
                callback: LauncherShortcutCallback,
                flags: Int,
                packageName: String?,
                user: UserHandle,
                component: ComponentName? = null,
                ids: List<String>? = null
        ): List<ShortcutWrapper> {
            val obtainLauncher = LauncherApps.ShortcutQuery()
            obtainLauncher.setQueryFlags(flags)
            if (packageName != null) {
                obtainLauncher.setPackage(packageName)
                obtainLauncher.setActivity(component)
                obtainLauncher.setShortcutIds(ids)
            }
            val shortcuts = try {
                callback.launcherApps.getShortcuts(obtainLauncher, user)
            } catch (ignored: SecurityException) {
                null
            } catch (ignored: IllegalStateException) {
                null
            }
            return shortcuts?.map { ShortcutWrapper(callback.host, callback, it) } ?: emptyList()
        }
    }

    /**
     * Dynamic, pinned and manifest shortcuts together; getShortcut queries with these flags.
     */
    val queryFlags =
            LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or
                LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or
                LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST

    val context = host.context
    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    /**
     * While set, the next onPackagesAvailable clears it and creates a WeatherUpdater instead of
     * queuing that event, so exactly one event is diverted.
     */
    var ignoreAvailability = false

    var listener: Listener? = null

    /**
     * Null when no batch is waiting; otherwise it is the list the running flush coroutine will
     * deliver.
     */
    var pendingChanges: ShortcutList<ShortcutKey>? = null

    init {
        launcherApps.registerCallback(this)
    }

    override fun onPackageAdded(packageName: String, user: UserHandle) {
        user.toString()
        user == Process.myUserHandle()
        // Keys carry the profile's serial number rather than the UserHandle itself.
        enqueue(ShortcutKey(packageName, host.userManager.getSerialNumberForUser(user)), 1)
    }

    override fun onPackageChanged(packageName: String, user: UserHandle) {
        "onPackageChanged: $packageName"
        enqueue(ShortcutKey(packageName, host.userManager.getSerialNumberForUser(user)), 1)
    }

    override fun onPackageRemoved(packageName: String, user: UserHandle) {
        "onPackageRemoved: $packageName"
        // Removal uses type 3, while the other package events here use 1.
        enqueue(ShortcutKey(packageName, host.userManager.getSerialNumberForUser(user)), 3)
    }

    override fun onPackagesAvailable(packages: Array<String>, user: UserHandle, replacing: Boolean) {
        "onPackagesAvailable: ${Arrays.toString(packages)}"
        if (ignoreAvailability) {
            ignoreAvailability = false
            WeatherUpdater(host, this)
        } else {
            queuePackageEvents(packages, user, 1)
        }
    }

    /**
     * Unavailable packages are only noted; nothing is queued for them.
     */
    override fun onPackagesUnavailable(packages: Array<String>, user: UserHandle, replacing: Boolean) {
        "onPackagesUnavailable: ${Arrays.toString(packages)}"
    }

    override fun onPackagesSuspended(packages: Array<String>, user: UserHandle) {
        super.onPackagesSuspended(packages, user)
        "onPackagesSuspended: ${Arrays.toString(packages)}"
        queuePackageEvents(packages, user, 1)
    }

    override fun onPackagesUnsuspended(packages: Array<String>, user: UserHandle) {
        super.onPackagesUnsuspended(packages, user)
        "onPackagesUnsuspended ${Arrays.toString(packages)}"
        queuePackageEvents(packages, user, 1)
    }

    /**
     * The first key added makes size 1 and starts one flush, and later keys join the same list.
     * Changes for A and then B within a second launch once, and after 1000 ms the listener gets
     * [A, B]. The batch is cleared even when no listener is set.
     */
    override fun onShortcutsChanged(packageName: String, shortcuts: List<ShortcutInfo>, user: UserHandle) {
        super.onShortcutsChanged(packageName, shortcuts, user)
        if (BuildConfig.SHORTCUTS_ENABLED) {
            val changes = pendingChanges ?: ShortcutList()
            pendingChanges = changes
            // If add returns false, no flush is started for this call.
            if (changes.add(ShortcutKey(packageName, host.userManager.getSerialNumberForUser(user)))) {
                if (changes.size == 1) {
                    host.launch {
                        delay(PENDING_CHANGE_DELAY)
                        pendingChanges?.let { listener?.onChanged(it) }
                        pendingChanges = null
                    }
                }
            }
        }
    }

    fun enqueue(key: ShortcutKey, type: Int) {
        dispatchChange(Collections.singletonList(key), type)
    }

    fun dispatchChange(changes: List<ShortcutKey>, type: Int) {
        // Modes 1 and 2 both build a ChangeNotifier and differ only in the 0 or 1 passed to it;
        // any other mode does nothing.
        when (ChangeTypes.modeFor(type)) {
            0 -> ChangeDispatcher(host, this, changes)
            1 -> ChangeNotifier(host, changes, 0)
            2 -> ChangeNotifier(host, changes, 1)
            3 -> ChangeRemover(host, changes)
        }
    }

    /**
     * With shortcuts disabled this reports true without asking the service. Otherwise a failed
     * call is reported to CrashReporter and counts as no permission.
     */
    fun hasHostPermission(): Boolean {
        val result =
                if (BuildConfig.SHORTCUTS_ENABLED) {
                    try {
                        launcherApps.hasShortcutHostPermission()
                    } catch (e: SecurityException) {
                        CrashReporter.report(e, "Failed to make shortcut manager call")
                        false
                    } catch (e: IllegalStateException) {
                        CrashReporter.report(e, "Failed to make shortcut manager call")
                        false
                    }
                } else {
                    true
                }
        return result
    }

    /** [queryShortcuts] with this callback. */
    fun queryShortcuts(flags: Int, packageName: String?, user: UserHandle) = queryShortcuts(this, flags, packageName, user)

    /** The launcher activity of [component] in the own profile, or null. */
    fun lookup(component: ComponentName) = findActivity(ActivityRequest(component, Process.myUserHandle()))

    /**
     * A single profile returns its list directly. With several profiles, the lists are joined in
     * the order userProfiles gives them.
     */
    fun getActivitiesForAllUsers(packageName: String): List<LauncherActivityInfo> {
        val profiles = host.userManager.userProfiles
        return if (profiles.size == 1) {
            getActivityList(packageName, profiles.single())
        } else {
            val activities = mutableListOf<LauncherActivityInfo>()
            profiles.forEach { activities += getActivityList(packageName, it) }
            activities
        }
    }

    /**
     * A null user gives an empty list without calling the service.
     */
    fun getActivityList(packageName: String?, user: UserHandle?): List<LauncherActivityInfo> {
        return if (user != null) launcherApps.getActivityList(packageName, user) else emptyList()
    }

    /**
     * Needs an exact component match within that package's activities for the user; null if there
     * is none.
     */
    fun findActivity(request: ActivityRequest): LauncherActivityInfo? {
        val component = request.component
        val user = request.user
        return getActivityList(component.packageName, user).find { it.componentName == component }
    }

    /** Whether the shortcuts of the [user]'s profile can be read: the profile is there and unlocked, the launcher may ask. */
    fun canReadShortcuts(user: UserHandle?) = user != null && host.userManager.isUserUnlocked(user) && hasHostPermission()

    /**
     * Returns null when the user is null, when nothing matches, or when more than one shortcut
     * matches the id.
     */
    fun getShortcut(packageName: String?, user: UserHandle?, id: String): ShortcutWrapper? {
        return if (user != null)
            queryShortcuts(this, queryFlags, packageName, user, null, Collections.singletonList(id)).singleOrNull()
        else null
    }

    /**
     * Every package shares the one serial number, and the whole array goes out as a single
     * dispatch.
     */
    fun queuePackageEvents(packages: Array<String>, user: UserHandle, type: Int) {
        val serial = host.userManager.getSerialNumberForUser(user)
        val changes = ShortcutList<ShortcutKey>(packages.size)
        for (packageName in packages) {
            changes.add(ShortcutKey(packageName, serial))
        }
        dispatchChange(changes, type)
    }
}
