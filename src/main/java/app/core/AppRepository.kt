package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserManager

/** The launchable apps of every profile: the own profile's from the package manager, the others' from LauncherApps. */
class AppRepository(private val context: Context) {
    fun loadApps(): List<ActionDialogAction> {
        val packageManager = context.packageManager
        val me = Process.myUserHandle()
        val apps = ArrayList<AppUsage>()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        for (info in packageManager.queryIntentActivities(main, 0)) {
            val activity = info.activityInfo
            if (activity.packageName == context.packageName) continue
            apps.add(AppUsage(AppUsage.App(android.content.ComponentName(activity.packageName, activity.name), me,
                info.loadLabel(packageManager), info.loadIcon(packageManager))))
        }
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val users = (context.getSystemService(Context.USER_SERVICE) as UserManager).userProfiles
        for (user in users) {
            if (user == me) continue
            for (info in launcherApps.getActivityList(null, user)) {
                apps.add(AppUsage(AppUsage.App(info.componentName, user, info.label, info.getBadgedIcon(0))))
            }
        }
        return apps.sortedBy { it.title.toString().lowercase() }
    }
}
