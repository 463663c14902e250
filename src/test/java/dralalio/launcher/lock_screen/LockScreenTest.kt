/*
 * Tests the lock-screen workaround reached through the app component of a live HomeActivity. It
 * covers how the accessibility setting decides whether the launcher's service counts as enabled,
 * and how App rows for root package names turn the workaround on and off. It also checks what a
 * double tap on home shows when neither the service nor root is available, and that a connected
 * service locks through a global action instead of the shell. Main-thread work runs in a polling
 * loop, because shell and IO results arrive from other threads.
 */
package dralalio.launcher.lock_screen

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Process
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    /**
     * Built at field initialisation, so every test gets a new home activity and component.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val workaround = activity.appComponent.lockScreenWorkaround

    private fun texts(view: View = activity.window.decorView): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun click(label: String, view: View = activity.window.decorView): Boolean {
        if (view is TextView && view.text.toString() == label) return view.performClick()
        // any stops at the first child subtree whose click succeeds.
        return view is ViewGroup && (0 until view.childCount).any { click(label, view.getChildAt(it)) }
    }

    /** Runs main-thread work until [done], giving the shell and IO threads time to report. */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after ten seconds without failing, which leaves the assertion that follows to
        // report the timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun serviceCountsAsEnabledOnlyWhenListed() {
        val resolver = activity.contentResolver
        assertFalse(workaround.isAccessibilityServiceEnabled())
        // The setting holds colon-separated component names. The service counts as enabled only
        // when the launcher's own LockScreenService component is one of the entries.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other.app/other.app.Service")
        assertFalse(workaround.isAccessibilityServiceEnabled())
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other.app/other.app.Service:dralalio.launcher/dralalio.launcher.lock_screen.LockScreenService")
        assertTrue(workaround.isAccessibilityServiceEnabled())
    }

    @Test
    fun workaroundFollowsRootAppsInTheAppTable() {
        val db = activity.appComponent.database.openHelper.writableDatabase
        // updateWorkaroundState suspends, so runBlocking waits for it before the flag is read.
        runBlocking { workaround.updateWorkaroundState() }
        assertFalse(workaround.useLockScreenWorkaround)
        // One raw row whose package is among the root package names is enough to turn the
        // workaround on; emptying the table turns it off again.
        db.execSQL("INSERT INTO App (id, package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, "
            + "last_updated_date, usage, rank, store_cat, categories, icon, label, normalized_label) "
            + "VALUES (1, ?, 'A', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, x'00', 'AdAway', 'adaway')", arrayOf("org.adaway"))
        runBlocking { workaround.updateWorkaroundState() }
        assertTrue(workaround.useLockScreenWorkaround)
        db.execSQL("DELETE FROM App")
        runBlocking { workaround.updateWorkaroundState() }
        assertFalse(workaround.useLockScreenWorkaround)
    }

    /** Two quick taps on home, as a finger makes them. */
    private fun doubleTap() {
        // All four events share down time t; their event times are t, t+50, t+100 and t+150, at
        // the same point on the screen.
        val t = android.os.SystemClock.uptimeMillis()
        for ((at, action) in listOf(0 to MotionEvent.ACTION_DOWN, 50 to MotionEvent.ACTION_UP, 100 to MotionEvent.ACTION_DOWN, 150 to MotionEvent.ACTION_UP)) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 100f, 300f, 0))
        }
    }

    @Test
    fun doubleTapWithoutServiceOffersItsSettingsAndWithoutRootTellsOfTheFailure() {
        val fallback = activity.getString(R.string.screen_off_fallback_message)
        // The service is not enabled and the workaround is off, so the fallback message appears
        // with a button that opens the accessibility settings.
        doubleTap()
        idleUntil { texts().contains(fallback) }
        assertTrue(texts().contains(fallback))
        assertTrue(click(activity.getString(R.string.button_enable)))
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity.application).nextStartedActivity.action)

        // With the workaround on, the screen goes off through root, which this machine lacks.
        activity.appComponent.preferences.edit().putBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true).commit()
        val error = activity.getString(R.string.screen_off_error_message)
        doubleTap()
        idleUntil { texts().contains(error) }
        assertTrue(texts().containsAll(listOf(activity.getString(R.string.screen_off_failed_title), error)))
    }

    @Test
    fun removedRootAppsLeaveTheAppTableAndTheDoubleTapTheRootPath() {
        val scope = activity.appComponent
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val roots = listOf("com.topjohnwu.magisk", "org.adaway")
        for (pkg in roots) {
            // Each package is registered for the launcher intent before onPackageAdded, and its
            // registration is removed before onPackageRemoved further down.
            shadowOf(activity.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
            })
            scope.packages.onPackageAdded(pkg, Process.myUserHandle())
        }
        // hasAnyPackage returns 1 once either root package has a row; the poll waits until that
        // row has been written.
        idleUntil { scope.database.appDao().hasAnyPackage(roots) == 1 }
        assertEquals(1, scope.database.appDao().hasAnyPackage(roots))

        for (pkg in roots) {
            shadowOf(activity.packageManager).removeResolveInfosForIntent(launcher, pkg)
            scope.packages.onPackageRemoved(pkg, Process.myUserHandle())
        }
        val fallback = activity.getString(R.string.screen_off_fallback_message)
        doubleTap()
        idleUntil { texts().contains(fallback) }
        assertTrue(texts().contains(fallback))
        // With the root rows gone, the flag is off and the double tap falls back to offering the
        // settings instead of using the shell.
        assertFalse(workaround.useLockScreenWorkaround)
    }

    @Test
    fun connectedServiceLocksWithoutTheShell() {
        val service = Robolectric.setupService(LockScreenService::class.java)
        service.onServiceConnected()
        // lockScreen returns a Job. Once the Job completes, the service has performed exactly one
        // lock-screen global action and no dialog is open.
        val job = workaround.lockScreen()
        idleUntil { job.isCompleted }
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
        assertFalse(activity.appComponent.dialogManager.isShowing())
        // Ends the connection opened at the start of this test.
        service.onUnbind(null)
    }
}
