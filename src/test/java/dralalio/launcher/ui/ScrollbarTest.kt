/*
 * Tests home's letter scrollbar in two ways. The first installs twelve launcher apps into
 * Robolectric's package manager, starts HomeActivity and dispatches touch events at the
 * scrollbar's track. The second feeds SectionPositions.of a hand-built tile list. During the drag
 * the main looper is not idled, so the test measures and lays out the RecyclerView itself before
 * reading the first visible tile. Only the lift is followed by idling, so that whatever the
 * release posts has run before the handle and drag state are checked.
 */
package dralalio.launcher.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.core.ActionDialogAction
import app.core.AppKey
import app.core.BadgeKey
import app.core.ItemGroup
import app.core.SectionPositions
import app.core.TileAdapter
import app.core.TileModel
import dralalio.launcher.core.LauncherApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScrollbarTest {
    /**
     * Every name starts with a different letter, so each app makes exactly one section and a
     * section's index is its name's index. Index 2 is "C", which is Charlie.
     */
    private val names = listOf("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India", "Juliett", "Kilo", "Lima")

    private fun install(label: String) {
        val pkg = "com.example.${label.lowercase()}"
        // Registers an answer for the MAIN/LAUNCHER intent, the query that lists launchable apps.
        // "Alpha", for example, becomes package com.example.alpha with activity
        // com.example.alpha.Main.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                nonLocalizedLabel = label
                activityInfo = ActivityInfo().apply {
                    packageName = pkg
                    name = "$pkg.Main"
                    applicationInfo = ApplicationInfo().apply { packageName = pkg }
                }
            })
    }

    /**
     * Idles twenty times with short sleeps in between, so that work finished on other threads and
     * posted back in the meantime also runs. A single idle could return before that work is
     * posted.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    @Test
    fun draggingTheScrollbarToALetterScrollsTheListThereAndLiftingHidesTheHandle() {
        names.forEach(::install)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val layout = activity.getMainLayout()
        val recycler = layout.recyclerView
        val scrollbar = activity.getLayoutController().scrollbarController
        // The names are already in alphabetical order, so the expected sections are simply their
        // first letters in list order.
        assertEquals(names.map { it.take(1) }, scrollbar.sections.map { it.item!!.label.toString() })
        val tiles = activity.appComponent.home.adapter.tiles

        // The list follows the drag at once; the window is not idled while the finger is down, as
        // the scrollbar keeps following the section until it is lifted.
        val x = scrollbar.trackRect.centerX()
        // Aims at the centre of a letter's slot: the track top plus the spacing times (index +
        // 0.5). With top 100 and spacing 40, letter 2 lies at 100 + 40 × 2.5 = 200.
        fun yOf(letter: Int) = scrollbar.trackRect.top + scrollbar.sectionSpacing * (letter + 0.5f)
        // Every touch lands on the track's horizontal centre, with the down time and event time
        // both set to now and no meta state.
        fun touch(action: Int, y: Float) = activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
        fun firstVisibleTitle(): CharSequence {
            // Measuring at the view's current size and laying it out again applies the scroll the
            // drag requested, without running the looper that would let the scrollbar react
            // further.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(recycler.height, View.MeasureSpec.EXACTLY))
            recycler.layout(recycler.left, recycler.top, recycler.right, recycler.bottom)
            // The cast expects the first visible tile to be an app row, whose title is then
            // compared.
            return (tiles[activity.getLayoutController().findFirstVisiblePosition()!!] as ItemGroup).item.title
        }
        // Touching slot 2 must both show the handle and bring Charlie to the top.
        touch(MotionEvent.ACTION_DOWN, yOf(2))
        assertEquals(View.VISIBLE, layout.scrollbarHandle.visibility)
        assertEquals("Charlie", firstVisibleTitle())
        touch(MotionEvent.ACTION_MOVE, yOf(3))
        assertEquals("Delta", firstVisibleTitle())
        assertEquals(View.VISIBLE, layout.scrollbarHandle.visibility)

        // The lift is sent at the same slot; the looper is then idled so that anything the release
        // posts has run before visibility is checked.
        touch(MotionEvent.ACTION_UP, yOf(3))
        idle()
        assertEquals(View.INVISIBLE, layout.scrollbarHandle.visibility)
        assertFalse(scrollbar.isDragging)
    }

    @Test
    fun sectionsStartAtEachLettersFirstItemRowIgnoringCaseOtherRowsAndEmptyTitles() {
        // Sections are computed directly from a tile list here, with no activity.
        val scope = LauncherApplication.from(RuntimeEnvironment.getApplication())
        // Wraps an ActionDialogAction with the given title in an ItemGroup. The AppKey comes from
        // the title's hash, so each title gets its own key.
        fun row(title: String) = ItemGroup(scope, 0,
            object : ActionDialogAction(scope, BadgeKey(scope, "p", 0L), AppKey(title.hashCode(), 9), title, null, null, 0, null, 0, 0) {})
        // A tile that is not an ItemGroup, with an empty bind, standing for any non-app row.
        val other = object : TileModel(scope, 2, 0, 0) {
            override fun bindViewHolder(holder: TileAdapter.TileHolder) {}
        }
        // Traced: 0 is other; 1 is apple and starts "A", since case is ignored; 2 Avocado
        // continues A; 3 has an empty title and is skipped; 4 banana starts "B"; 5 other and 6
        // Bean leave B running; 7 Apricot starts "A" again. Sections follow runs in list order, so
        // a letter may appear twice.
        val sections = SectionPositions.of(listOf(other, row("apple"), row("Avocado"), row(""), row("banana"), other, row("Bean"), row("Apricot")))
        assertEquals(listOf(1 to "A", 4 to "B", 7 to "A"), sections.map { it.position to it.item!!.label })
    }
}
