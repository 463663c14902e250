/*
 * Drives the home activity under Robolectric and checks the prompt cards it shows: the update
 * prompt and where its button leads, the set-as-default prompt, and the chain of changelog
 * entries. Each test seeds package-manager resolutions or the stored changelog code before start()
 * builds the activity, because the cards are decided while it is set up. The helpers then idle the
 * main looper, lay out the recycler so its rows exist, read every TextView under the window and
 * click by label. Each click is checked through the next started intent or through the stored
 * preference.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PromptsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pm = shadowOf(app.packageManager)
    /**
     * This is the shared-preferences file the app reads, so values written here before start()
     * decide which changelog entry comes first.
     */
    private val prefs = app.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE)

    /**
     * Builds the smallest ResolveInfo for a stubbed package. The activity class is the package
     * name plus .Main, so a started component can be compared exactly.
     */
    private fun resolveInfo(pkg: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            packageName = pkg
            name = "$pkg.Main"
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
    }

    /**
     * Idles the main looper twenty times with short sleeps, so work posted back from background
     * threads after an earlier pass still runs before the asserts. A single idle could leave such
     * results unprocessed.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * setup() runs create, start and resume. The idle and layout that follow let posted work
     * finish and bind the recycler's rows, which are not created until the recycler is measured
     * and laid out.
     */
    private fun start(): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle(); layout(it.get()) }

    /**
     * Measures and lays out the recycler at 480 by 4000 pixels, tall enough that all home rows are
     * bound together rather than only those fitting a small viewport.
     */
    private fun layout(activity: HomeActivity) = activity.getMainLayout().recyclerView.run {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
    }

    /**
     * Collects texts depth first, in child order. Views that are neither groups nor TextViews add
     * nothing, and a TextView whose text is null is skipped.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Clicks the first TextView, depth first, whose text equals the label exactly, and returns
     * performClick's result. It returns false when no view matches, so the tests wrap it in
     * assertTrue to fail on an absent label.
     */
    private fun click(view: View, label: String): Boolean {
        if (view is TextView && view.text.toString() == label) return view.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), label)) return true
        return false
    }

    private fun HomeActivity.shown() = texts(window.decorView)

    @Test
    fun updatePromptIsDueAndItsButtonOpensTheStore() {
        // The store intent comes from the app's own helper for its package, and only the store
        // package is made to resolve it. With that resolution present, the positive button targets
        // exactly that component.
        val market = PackageIntents.buildMarketIntent(app, "dralalio.launcher")
        pm.addResolveInfoForIntent(market, resolveInfo("com.android.vending"))
        val activity = start().get()
        assertTrue(activity.shown().contains(app.getString(R.string.update_prompt_title)))

        assertTrue(click(activity.window.decorView, app.getString(R.string.update_prompt_positive)))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=dralalio.launcher", started.dataString)
        assertEquals(ComponentName("com.android.vending", "com.android.vending.Main"), started.component)
    }

    @Test
    fun withoutTheStoreTheUpdateButtonOpensTheRemoteDownloadLink() {
        // No store resolution is registered here, so the positive button falls back to the remote
        // config's download link. The link is set only after start, which shows that the button
        // reads it when clicked.
        val activity = start().get()
        activity.appComponent.remoteConfig.set("external_download_link", "https://example.org/launcher.apk")
        assertTrue(click(activity.window.decorView, app.getString(R.string.update_prompt_positive)))
        assertEquals("https://example.org/launcher.apk", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun setAsDefaultPromptShowsOnceWhileAnotherHomeIsDefault() {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // Registering another package for the HOME intent is what makes the set-as-default prompt
        // appear. The test below, which registers none, sees no prompt.
        pm.addResolveInfoForIntent(home, resolveInfo("com.example.otherhome"))
        val controller = start()
        val activity = controller.get()
        val title = app.getString(R.string.select_home_first_time)
        assertEquals(1, activity.shown().count { it == title })

        // A full pause-to-resume cycle runs the activity's resume path again. The count stays at
        // 1, so returning to the front neither repeats the prompt nor adds a second card.
        controller.pause().stop().restart().start().resume()
        idle()
        layout(activity)
        assertEquals(1, activity.shown().count { it == title })

        assertTrue(click(activity.window.decorView, app.getString(R.string.button_sure)))
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun noSetAsDefaultPromptWhileThisAppIsTheDefaultHome() {
        assertFalse(start().get().shown().contains(app.getString(R.string.select_home_first_time)))
    }

    @Test
    fun changelogChainShowsTheNextEntryAndDismissingStoresItsCode() {
        // Worked example: stored code 460 with the hinge-angle feature reported puts the fold
        // entry first and holds the weather entry back, as the next two asserts check.
        prefs.edit().putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 460).commit()
        pm.setSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE, true)
        val activity = start().get()
        val fold = app.getString(R.string.changelog_unfolded_update_title)
        val weather = app.getString(R.string.changelog_weather_update_2_title)
        assertTrue(activity.shown().contains(fold))
        assertFalse(activity.shown().contains(weather))

        // The learn-more button sits on the card inside the recycler, so the search starts there.
        // The dialog buttons that follow are searched from the decor view.
        assertTrue(click(activity.getMainLayout().recyclerView, app.getString(R.string.button_learn_more)))
        idle()
        assertTrue(activity.shown().contains(app.getString(R.string.changelog_unfolded_update_message)))
        // Cancel still marks the entry as seen: the stored code moves from 460 to 470 and the fold
        // card goes away, leaving room for the next entry.
        assertTrue(click(activity.window.decorView, app.getString(R.string.button_cancel)))
        idle()
        layout(activity)
        assertEquals(470, prefs.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0))
        assertFalse(activity.shown().contains(fold))

        assertTrue(click(activity.getMainLayout().recyclerView, app.getString(R.string.button_learn_more)))
        idle()
        assertTrue(activity.shown().contains(app.getString(R.string.changelog_weather_update_2_message)))
        // Dismissing the weather entry advances the stored code again, to 480, and removes that
        // card.
        assertTrue(click(activity.window.decorView, app.getString(R.string.button_dismiss)))
        idle()
        layout(activity)
        assertEquals(480, prefs.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0))
        assertFalse(activity.shown().contains(weather))
    }

    @Test
    fun changelogChainFromBefore450Shows450Then460ThenTheNext() {
        // Starting from 440, entries appear one at a time in order: the 450 entry, then the 460
        // entry, then the weather entry. Each Okay click must remove the current title before the
        // next one is checked.
        prefs.edit().putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 440).commit()
        val activity = start().get()
        val recycler = activity.getMainLayout().recyclerView
        for (title in listOf(R.string.changelog_450_title, R.string.changelog_460_title).map { app.getString(it) }) {
            assertTrue(texts(recycler).contains(title))
            assertTrue(click(recycler, app.getString(R.string.button_okay)))
            idle()
            layout(activity)
            assertFalse(texts(recycler).contains(title))
        }
        assertTrue(texts(recycler).contains(app.getString(R.string.changelog_weather_update_2_title)))
    }
}
