/*
 * Checks that a locale change rebuilds the stored app labels in the database and on home, while a
 * row with a different flags value keeps its label. install registers or relabels an activity plus
 * its launcher intent filter, so calling it again with a new label models a translated app. The
 * test writes App rows straight through SQL, switches the locale and runs LabelsUpdater. It then
 * waits until the updater records the new system state before reading the rows back.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.os.Process
import android.os.UserManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LabelsUpdaterTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Installs (or relabels) a launchable app. */
    private fun install(pkg: String, label: String) {
        // addOrUpdateActivity replaces an existing activity of the same name, which is what lets a
        // second call change the label.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = pkg
            name = "$pkg.Main"
            nonLocalizedLabel = label
            exported = true
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * Flattens the view tree depth-first, root first, so every nested TextView of a tile is
     * reached.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun labels(activity: HomeActivity) = activity.getMainLayout().recyclerView.run {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 1600)
        views(this).filterIsInstance<TextView>().map { it.text.toString() }
    }

    @Test
    fun localeChangeRebuildsStoredLabelsButKeepsCustomOnes() {
        install("com.example.alpha", "Alpha")
        install("com.example.beta", "Beta")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertTrue("Alpha" in labels(activity))
        val scope = activity.appComponent
        // Rows are keyed by the user's serial number, so the inserted rows use the same one the
        // app would look up for this process.
        val user = (app.getSystemService(UserManager::class.java)).getSerialNumberForUser(Process.myUserHandle())
        val db = scope.database.openHelper.writableDatabase
        // Alpha gets flags 0, and Beta gets 0x20 with a label that differs from its installed one;
        // the test expects only the first row to be rebuilt.
        for ((pkg, flags, label) in listOf(Triple("com.example.alpha", 0, "Alpha"), Triple("com.example.beta", 0x20, "My Beta"))) {
            // INSERT OR REPLACE overwrites any row the home activity already stored under the same
            // key, so the starting labels are exactly these.
            db.execSQL("INSERT OR REPLACE INTO App (package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, " +
                "last_updated_date, usage, rank, store_cat, categories, icon, label, normalized_label) VALUES (?, ?, ?, ?, 0, 0, 0, 0, 0, 0, 0, 0, 0, x'', ?, ?)",
                arrayOf(pkg, "$pkg.Main", user, flags, label, label.lowercase()))
        }

        RuntimeEnvironment.setQualifiers("fr-rFR")
        install("com.example.alpha", "Alphé")
        // What LauncherEventReceiver runs on LOCALE_CHANGED.
        LabelsUpdater(scope, LabelsUpdater.Mode.ALL_LABELS, false, 4)
        // The update runs in the background, and each round idles only while the state key is
        // still unset, so at most 500 rounds pass before the asserts.
        repeat(500) { if (scope.preferences.getString("dralalio.launcher.key.SYSTEM_STATE", null) == null) idle() }
        idle()

        assertEquals("fr-FR-35-1", scope.preferences.getString("dralalio.launcher.key.SYSTEM_STATE", null))
        db.query("SELECT label, normalized_label FROM App ORDER BY package_name").use {
            it.moveToNext()
            // The normalized label is lowercase with the accent removed: Alphé becomes alphe.
            assertEquals("Alphé" to "alphe", it.getString(0) to it.getString(1))
            it.moveToNext()
            assertEquals("My Beta", it.getString(0))
        }
        assertTrue("Alphé" in labels(activity))
    }
}
