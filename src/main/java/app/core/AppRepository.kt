/*
 * Builds the list home shows. The loader fills an AppListModel with the launchable apps of every
 * user profile, and each app is matched to a stored App row or given a new one. The pinned
 * shortcuts are then added, the whole list is sorted by title, and the panel feeds set the final
 * order. Rows for apps not seen before are inserted inside one database transaction. A row keeps
 * its own label only when its 0x20 flag is set.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.UserHandle
import dralalio.launcher.core.LauncherApplication

/**
 * The items of home: the launchable apps of every profile (the own profile's from the package
 * manager, the others' from LauncherApps), each with its App row, less the hidden apps, and the
 * pinned shortcuts, less those of an app whose row has 0x1000.
 */
class AppRepository(private val context: Context) {
    /** Home's items: its app list, which AppListLoader loads (through [loadApps] below), and the pinned shortcuts. */
    suspend fun loadApps(): List<ActionDialogAction> {
        val scope = LauncherApplication.from(context)
        val model = AppListModel(scope, this, AppQuery(scope.userManager.userProfiles))
        AppListLoader(model).run()
        // Badge keys are built from package and profile serial, so one row with 0x1000 hides the
        // shortcuts of every activity of that package in that profile.
        val shortcutsHidden = model.apps.filter { it is AppUsage && it.flags and 0x1000 != 0 }.map { it.badgeKey }.toSet()
        val shortcuts = scope.itemStore.getFolders().filter { it.badgeKey !in shortcutsHidden }
        // Titles are sorted in lowercase, so case does not split the list: "apple", "Banana",
        // "cherry" stay in that order instead of "Banana" coming first. sortedBy is stable, so
        // equal titles keep their app-then-shortcut order before the result goes through
        // panelFeeds.ordered.
        return scope.panelFeeds.ordered((model.apps + shortcuts).sortedBy { it.title.toString().lowercase() })
    }

    /** The launchable apps of [query]'s profiles less those of [hidden], each with its App row. */
    fun loadApps(hidden: Set<AppKey>, query: AppQuery): List<AppItem> {
        val scope = LauncherApplication.from(context)
        // One transaction for all the App rows: the rows of new apps are added at once.
        val apps = scope.database.runInTransaction<MutableList<AppItem>> { launchableApps(scope, query.users) }
        // Hidden apps are dropped only after their rows were looked up or inserted, so every
        // launchable app has a row even while it is hidden.
        apps.removeAll { it.key in hidden }
        return apps
    }

    private fun launchableApps(scope: AppScope, users: List<UserHandle>): MutableList<AppItem> {
        val packageManager = context.packageManager
        val me = Process.myUserHandle()
        val apps = ArrayList<AppItem>()
        // All rows are read once and keyed by package, class and profile serial, so each app below
        // is matched in memory.
        val rows = scope.database.shortcutDao().getAll().associateBy { Triple(it.packageName, it.className, it.user) }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // The activity's own label; the icon is its app's (AppEntry), drawn at the icon size.
        if (me in users) for (info in packageManager.queryIntentActivities(main, 0)) {
            val activity = info.activityInfo
            // The launcher's own activities are never listed.
            if (activity.packageName == context.packageName) continue
            apps.add(appOf(scope, rows, ComponentName(activity.packageName, activity.name), me,
                info.loadLabel(packageManager), AppEntry(scope, activity.applicationInfo, packageManager, me).loadIcon()))
        }
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        for (user in users) {
            // The own profile was already listed from the package manager above; listing it again
            // would add every app twice.
            if (user == me) continue
            for (info in launcherApps.getActivityList(null, user)) {
                apps.add(appOf(scope, rows, info.componentName, user, info.label, info.getBadgedIcon(0)))
            }
        }
        return apps
    }

    /** The app with its App row, added when it has none yet; a label the user gave (0x20) stands. */
    private fun appOf(scope: AppScope, rows: Map<Triple<String, String, Long>, AppSlot>, component: ComponentName,
                      user: UserHandle, label: CharSequence, icon: Drawable?): AppUsage {
        val serial = scope.userManager.getSerialNumberForUser(user)
        // When no row exists yet, a new one is inserted with the current label, and the id
        // returned by the insert becomes the row id that the AppKey is built from.
        val slot = rows[Triple(component.packageName, component.className, serial)] ?: AppSlot().apply {
            packageName = component.packageName
            className = component.className
            this.user = serial
            this.label = label.toString()
            labelKey = LabelEncoderFactory(context).build().encode(label)
            changedAt = System.currentTimeMillis()
            id = scope.database.shortcutDao().insert(this).toInt()
        }
        // Without 0x20, the label on this in-memory slot follows the system's current label; with
        // 0x20, the stored label stays.
        if (slot.flags and 0x20 == 0) slot.label = label.toString()
        return AppUsage(scope, slot, icon).also { app -> app.pinned = scope.feed.items.any { it.key == app.key } }
    }
}
