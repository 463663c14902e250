package dralalio.launcher.lock_screen

import android.accessibilityservice.AccessibilityService
import android.os.Looper
import android.provider.Settings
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
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val workaround = activity.appComponent.lockScreenWorkaround

    private fun texts(view: View = activity.window.decorView): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Runs main-thread work until [done], giving the shell and IO threads time to report. */
    private fun idleUntil(done: () -> Boolean) {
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
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other.app/other.app.Service")
        assertFalse(workaround.isAccessibilityServiceEnabled())
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other.app/other.app.Service:dralalio.launcher/dralalio.launcher.lock_screen.LockScreenService")
        assertTrue(workaround.isAccessibilityServiceEnabled())
    }

    @Test
    fun workaroundFollowsRootAppsInTheAppTable() {
        val db = activity.appComponent.database.openHelper.writableDatabase
        runBlocking { workaround.updateWorkaroundState() }
        assertFalse(workaround.useLockScreenWorkaround)
        db.execSQL("INSERT INTO App (id, package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, "
            + "last_updated_date, usage, rank, store_cat, categories, icon, label, normalized_label) "
            + "VALUES (1, ?, 'A', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, x'00', 'AdAway', 'adaway')", arrayOf("org.adaway"))
        runBlocking { workaround.updateWorkaroundState() }
        assertTrue(workaround.useLockScreenWorkaround)
        db.execSQL("DELETE FROM App")
        runBlocking { workaround.updateWorkaroundState() }
        assertFalse(workaround.useLockScreenWorkaround)
    }

    @Test
    fun lockWithoutServiceOrRootShowsTheScreenOffError() {
        val message = activity.getString(R.string.screen_off_error_message)
        workaround.lockScreen()
        idleUntil { texts().contains(message) }
        assertTrue(texts().containsAll(listOf(activity.getString(R.string.screen_off_failed_title), message)))
    }

    @Test
    fun connectedServiceLocksWithoutTheShell() {
        val service = Robolectric.setupService(LockScreenService::class.java)
        service.onServiceConnected()
        val job = workaround.lockScreen()
        idleUntil { job.isCompleted }
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
        assertFalse(activity.appComponent.dialogManager.isShowing())
        service.onUnbind(null)
    }
}
