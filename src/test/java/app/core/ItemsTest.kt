/*
 * Drives the home screen and its item lists through Robolectric. It checks that feed and
 * hidden-app choices reach the tiles, survive an application restart and affect each other.
 * installApp registers a fake launchable app with both the package manager and LauncherApps, so
 * both lookups see it. Each test installs its apps before building the home activity or scope that
 * loads them. The helpers idle the main looper so background loading can post its results, and
 * labels lays out the recycler so its tiles exist as child views.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A launchable app, known to the package manager and to LauncherApps. */
fun installApp(label: String, pkg: String) {
    val app = RuntimeEnvironment.getApplication()
    val activity = ActivityInfo().apply {
        packageName = pkg
        name = "$pkg.Main"
        nonLocalizedLabel = label
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    }
    // The resolve info answers queries for the MAIN/LAUNCHER intent, and every call adds one more
    // entry, so two installs list two apps.
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
        ResolveInfo().apply { nonLocalizedLabel = label; activityInfo = activity })
    // The LauncherActivityInfo constructor is not public, so it is reached by reflection and made
    // accessible before newInstance. The wrapped activity and the process user tie it to the same
    // app the package manager lists.
    val info = LauncherActivityInfo::class.java.getDeclaredConstructor(Context::class.java, LauncherActivityInfoInternal::class.java)
        .apply { isAccessible = true }
        .newInstance(app, LauncherActivityInfoInternal(activity, IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle()))
    shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), info)
}

@RunWith(RobolectricTestRunner::class)
class ItemsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val names = setOf("Alpha", "Beta")

    /**
     * Fifty rounds of idling with 10 ms sleeps give work on other threads at least half a second
     * to post back to the main looper, which a single idle would not wait for.
     */
    private fun idle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun labels(home: ActivityController<HomeActivity>): List<String> {
        val recycler = home.get().getMainLayout().recyclerView
        // The recycler is measured and laid out by hand at a fixed 480×1600 so it binds the rows
        // that fit; without this it may have no children to read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 1600)
        // Header texts are filtered to the two installed labels so headers of other tiles stay out
        // of the comparison.
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView?>(R.id.header_text_view)?.text?.toString() }
            .filter { it in names }
    }

    /**
     * loadApps runs blocking on the test thread, and first throws if no loaded app has that title.
     */
    private fun app(scope: AppScope, label: String) = runBlocking { scope.job.appRepository.loadApps() }.first { it.title == label }

    @Test
    fun feedChangesAreSavedAndAHiddenAppHasNoTile() {
        installApp("Alpha", "com.example.alpha")
        installApp("Beta", "com.example.beta")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val scope = home.get().appComponent
        scope.hiddenApps.setItems(listOf(app(scope, "Beta")), false)
        scope.feed.setItems(listOf(app(scope, "Alpha")), false)
        idle()
        assertEquals(listOf("Alpha"), labels(home))

        // The scope fetched after onTerminate is treated as a fresh start, so matching lists show
        // both choices were stored and not only held in memory.
        app.onTerminate()
        val restarted = LauncherApplication.from(app)
        assertEquals(listOf("Beta"), restarted.hiddenApps.map { it.title.toString() })
        assertEquals(listOf("Alpha"), restarted.feed.map { it.title.toString() })

        // Idling after removeAll lets the save finish before the next terminate; the final check
        // expects an empty hidden list read back from storage.
        restarted.hiddenApps.removeAll(restarted.hiddenApps.items)
        idle()
        app.onTerminate()
        assertEquals(emptyList<Any>(), LauncherApplication.from(app).hiddenApps.items)
    }

    @Test
    fun hidingAFavouriteTakesItOutOfTheFavouritesAndAddKeepsTheOthers() {
        installApp("Alpha", "com.example.alpha")
        installApp("Beta", "com.example.beta")
        val scope = LauncherApplication.from(app)
        val alpha = app(scope, "Alpha")
        val beta = app(scope, "Beta")
        scope.feed.add(alpha)
        scope.feed.add(beta)
        assertEquals(listOf(alpha, beta), scope.feed.items)

        // Hiding Beta, which is already in the feed, is expected to take it out of the feed while
        // Alpha keeps its place.
        scope.hiddenApps.add(beta)
        assertEquals(listOf(alpha), scope.feed.items)
    }
}
