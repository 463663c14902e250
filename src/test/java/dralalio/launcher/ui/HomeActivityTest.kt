/*
 * Checks home's app list against the package manager under Robolectric. Tests register launchable
 * activities with install(), start HomeActivity, lay out its recycler and read row labels from
 * header_text_view. They cover alphabetical order and launching, an app's removal seen after the
 * activity restarts, a dragged order kept across a reload and an application terminate, and a
 * fling up opening web search only when the list cannot scroll further. Label lists are filtered
 * to the installed names so that other rows with header text do not affect the comparison.
 */
package dralalio.launcher.ui

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.model.ScrollCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Apps are registered and later removed under this intent, so the entries home finds are the
     * ones kept for it.
     */
    private val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    private val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)

    private fun install(label: String, pkg: String) {
        val info = ResolveInfo()
        info.nonLocalizedLabel = label
        info.activityInfo = ActivityInfo().apply {
            packageName = pkg
            name = "$pkg.Main"
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
        packageManager.addResolveInfoForIntent(launcherIntent, info)
    }

    /** Runs the main looper until the apps loaded on the IO dispatcher have reached the list. */
    private fun idle() = repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * Reads only the children currently laid out and drops empty header texts.
     */
    private fun labels(recycler: RecyclerView): List<String> = (0 until recycler.childCount).mapNotNull {
        recycler.getChildAt(it).findViewById<TextView?>(R.id.header_text_view)?.text?.toString()?.takeIf { t -> t.isNotEmpty() }
    }

    /**
     * Throws NoSuchElementException when no laid-out row carries the label.
     */
    private fun row(recycler: RecyclerView, label: String): View = (0 until recycler.childCount).map { recycler.getChildAt(it) }
        .first { it.findViewById<TextView?>(R.id.header_text_view)?.text?.toString() == label }

    @Test
    fun homeListsLaunchableAppsLaunchesThemAndFollowsRemoval() {
        install("Gamma", "com.example.gamma")
        install("Alpha", "com.example.alpha")
        install("Beta", "com.example.beta")
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val activity = controller.get()
        val recycler = laidOut(activity)
        // The apps were installed in the order Gamma, Alpha, Beta but are listed alphabetically.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), labels(recycler).filter { it in setOf("Alpha", "Beta", "Gamma") })
        assertEquals(2, recycler.adapter!!.getItemViewType(0))

        // A tap records the open off the main thread, then starts the app.
        for (app in listOf("alpha", "beta")) {
            // "alpha" becomes the label "Alpha".
            row(recycler, app.replaceFirstChar { it.uppercase() }).performClick()
            idle()
            assertEquals(ComponentName("com.example.$app", "com.example.$app.Main"), shadowOf(activity).nextStartedActivity.component)
        }

        packageManager.removeResolveInfosForIntent(launcherIntent, "com.example.beta")
        // After Beta is removed, cycling the activity through pause, stop, restart, start and
        // resume makes home reload. The recycler is laid out again before its labels are read.
        controller.pause().stop().restart().start().resume()
        idle()
        recycler.layout(0, 0, 480, 1600)
        assertEquals(listOf("Alpha", "Gamma"), labels(recycler).filter { it in setOf("Alpha", "Beta", "Gamma") })

        // From the last position a SCROLL_TO_TOP command is sent, and a back press must then leave
        // home running.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        activity.appComponent.itemData.send(ScrollCommand.SCROLL_TO_TOP)
        idle()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    private fun laidOut(activity: HomeActivity): RecyclerView {
        val recycler = activity.getMainLayout().recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 1600)
        return recycler
    }

    @Test
    fun draggedOrderStaysAfterAReloadAndAnAppRestart() {
        install("Alpha", "com.example.alpha")
        install("Beta", "com.example.beta")
        install("Gamma", "com.example.gamma")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val recycler = laidOut(activity)
        val home = activity.appComponent.home
        val gamma = recycler.getChildViewHolder(row(recycler, "Gamma"))
        // Moving Gamma onto Alpha and then ending the drag with clearView gives the order Gamma,
        // Alpha, Beta. That order must survive both a reload and a restart of the application.
        home.touchCallback.onMove(recycler, gamma, recycler.getChildViewHolder(row(recycler, "Alpha")))
        home.touchCallback.clearView(recycler, gamma)
        idle()
        home.reload()
        idle()
        val apps = listOf("Gamma", "Alpha", "Beta")
        assertEquals(apps, labels(laidOut(activity)).filter { it in apps })

        (RuntimeEnvironment.getApplication() as LauncherApplication).onTerminate()
        val restarted = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertEquals(apps, labels(laidOut(restarted)).filter { it in apps })
    }

    /** An upward fling from y 400 to 100 over home's list, as a finger gives it. */
    private fun flingUp(activity: HomeActivity) {
        // All six events share one down time. Each comes 10 ms after the last at x 40, with y
        // falling 60 per step: 400, 340, 280, 220, 160, 100.
        val start = android.os.SystemClock.uptimeMillis()
        for (step in 0..5) {
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 5) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            activity.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, 40f, 400f - step * 60f, 0))
        }
        idle()
    }

    @Test
    fun flingUpStartsTheSearchOnlyWhenTheListCannotScrollFurther() {
        // With three apps the list cannot scroll, so the fling starts a web search.
        for (name in listOf("Alpha", "Beta", "Gamma")) install(name, "com.example.${name.lowercase()}")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        flingUp(activity)
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(activity).nextStartedActivity?.action)

        // Adding 23 more apps makes the list taller than the screen. The fling then scrolls it,
        // leaving room to scroll back toward the top, and starts nothing.
        for (letter in 'D'..'Z') install("App $letter", "com.example.app$letter")
        activity.appComponent.home.reload()
        idle()
        val recycler = activity.getMainLayout().recyclerView
        flingUp(activity)
        assertTrue(recycler.canScrollVertically(-1))
        assertNull(shadowOf(activity).nextStartedActivity)

        // Once the list is scrolled to its last item it cannot go further, so the same fling
        // starts the search again.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        idle()
        flingUp(activity)
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(activity).nextStartedActivity?.action)
    }
}
