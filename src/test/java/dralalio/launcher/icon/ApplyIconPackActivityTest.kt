/*
 * Exercises the icon-pack preview activity against a home screen that holds two fake apps and a
 * pack package whose resources come from an APK in the test resources. install registers the apps,
 * the pack's label and icon, and points the pack's resource lookups at that APK. Each test starts
 * the preview with the pack name as an extra, runs the looper in short rounds and reads views.
 * Confirming must persist the pack and switch the already open home to a grid with the pack's
 * icons; cancelling or backing out keeps the empty pack name.
 */
package dralalio.launcher.icon

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.IconProvider
import app.core.ItemGroup
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.HomeIconPackGridLayoutManager
import dralalio.launcher.ui.HomeListLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ApplyIconPackActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val packageManager = shadowOf(app.packageManager)
    private val pack = "com.example.iconpack"

    /** Alpha and Beta on home; the pack (target/test-classes/iconpack.apk) has a drawable for Alpha only. */
    @Before
    fun install() {
        // Committed synchronously, before any activity is built, so the launcher finds this boot
        // state on its first start.
        app.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE).edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit()
        for ((label, pkg) in listOf("Alpha" to "com.example.alpha", "Beta" to "com.example.beta")) {
            // Both apps answer the launcher intent, which is how they appear as rows on home.
            packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ResolveInfo().apply {
                nonLocalizedLabel = label
                activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
            })
        }
        packageManager.installPackage(PackageInfo().apply {
            packageName = pack
            applicationInfo = ApplicationInfo().apply { packageName = pack; nonLocalizedLabel = "Green Icons" }
        })
        // The preview shows this colour as the pack's icon, as a later check expects.
        packageManager.setApplicationIcon(pack, ColorDrawable(0xFF123456.toInt()))
        // AssetManager has no public constructor, so one is made by reflection and pointed at the
        // APK. The Resources built on it are then returned for the pack package, so the pack's
        // drawables resolve.
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        assets.addAssetPath(javaClass.classLoader!!.getResource("iconpack.apk").path)
        ShadowPackageManager.resources[pack] = Resources(assets, app.resources.displayMetrics, app.resources.configuration)
    }

    /**
     * Twenty rounds of main-looper work with a 10 ms sleep after each, about 200 ms in all, so
     * results posted from other threads have time to arrive.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * The view followed by all its descendants, depth-first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Fails through first when no TextView carries exactly this label, and fails the assertion if
     * the click goes unhandled.
     */
    private fun click(root: View, label: String) = assertTrue(views(root).first { it is TextView && it.text.toString() == label }.performClick())

    private fun start(pkg: String) = Robolectric.buildActivity(ApplyIconPackActivity::class.java, Intent().putExtra("packageName", pkg)).setup().get()

    /**
     * Lays the list out at 480 by 1600 and returns the icon of the row whose header reads the
     * label. It retries up to ten times with idle rounds in between, then throws.
     */
    private fun homeIcon(home: HomeActivity, label: String): android.graphics.drawable.Drawable? {
        val recycler = home.getMainLayout().recyclerView
        // The apps load off the main thread, so the row may come a little later on a busy machine.
        repeat(10) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 480, 1600)
            val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView?>(R.id.header_text_view)?.text?.toString() == label }
            if (row != null) return row.findViewById<ImageView>(R.id.icon_image_view).drawable
            idle()
        }
        throw AssertionError("no row $label on home")
    }

    @Test
    fun okAppliesThePackToTheOpenHomesIconsAndLayout() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertTrue(home.getMainLayout().recyclerView.layoutManager is HomeListLayoutManager)
        // This test expects 0xFF00A000 from the pack's Alpha drawable once the pack is applied, so
        // before confirming, Alpha must show something else.
        assertNotEquals(0xFF00A000.toInt(), (homeIcon(home, "Alpha") as? ColorDrawable)?.color)
        val activity = start(pack)
        idle()
        val root = activity.window.decorView
        assertEquals("Green Icons", root.findViewById<TextView>(R.id.content_text_view).text.toString())
        assertEquals(0xFF123456.toInt(), (root.findViewById<ImageView>(R.id.icon_image_view).drawable as ColorDrawable).color)
        click(root, activity.getString(R.string.button_okay))
        idle()
        assertTrue(activity.isFinishing)
        // A freshly built IconProvider reads the stored config, which shows the choice was saved
        // and not only held by the running provider.
        assertEquals(pack, IconProvider(app).config.packageName)

        // The home built before the preview changes its layout manager without being recreated.
        assertTrue(home.getMainLayout().recyclerView.layoutManager is HomeIconPackGridLayoutManager)
        assertEquals(0xFF00A000.toInt(), (homeIcon(home, "Alpha") as ColorDrawable).color)
        val beta = homeIcon(home, "Beta")
        assertNotNull(beta)
        // Beta has no drawable in the pack, yet it still gets an icon, one without the pack
        // colour.
        assertNotEquals(0xFF00A000.toInt(), (beta as? ColorDrawable)?.color)
    }

    @Test
    fun withThePackTheHeaderAndCardsTakeTheWholeWidthAndTheAppsFillTheColumns() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val activity = start(pack)
        idle()
        click(activity.window.decorView, activity.getString(R.string.button_okay))
        idle()
        val recycler = home.getMainLayout().recyclerView
        // The grid is made at the first layout, from the measured width; the second lays the rows out in it.
        repeat(2) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 480, 1600)
        }
        val columns = (recycler.layoutManager as HomeIconPackGridLayoutManager).spanCount
        // partition puts the ItemGroup tiles in first and every other row, the header and the
        // cards, in second.
        val rows = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .partition { home.appComponent.home.adapter.tiles[recycler.getChildAdapterPosition(it)] is ItemGroup }
        assertTrue(columns > 1)
        assertTrue(rows.second.isNotEmpty() && rows.second.all { it.left == 0 && it.width == recycler.width })
        val firstLine = rows.first.take(columns)
        // Each tile on the first line starts at its equal share of the width, using integer
        // division: for a width of 480 and four columns that gives 0, 120, 240 and 360.
        assertEquals((0 until columns).map { it * recycler.width / columns }, firstLine.map { it.left })
        assertEquals(1, firstLine.map { it.top }.distinct().size)
    }

    @Test
    fun unknownPackageShowsTheErrorAndFinishes() {
        // The test does not run the looper here, so the toast and finish happen during setup
        // itself.
        val activity = start("com.example.missing")
        assertEquals(activity.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelLeavesTheIconPackUnchanged() {
        val activity = start(pack)
        idle()
        click(activity.window.decorView, activity.getString(R.string.button_cancel))
        idle()
        assertTrue(activity.isFinishing)
        // Both the running provider and a freshly built one keep the empty package name.
        assertEquals("", activity.appComponent.iconProvider.config.packageName)
        assertEquals("", IconProvider(app).config.packageName)
    }

    @Test
    fun backOnThePreviewFinishesAsCancelDoes() {
        val activity = start(pack)
        idle()
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals("", IconProvider(app).config.packageName)
    }
}
