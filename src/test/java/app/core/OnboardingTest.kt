/*
 * Checks the onboarding tip cards on home: which ones show, what their buttons open, and that a
 * finished card stays gone after recreation and in a new process. Card state lives in a long of
 * bit flags in shared preferences. homeWithCard seeds it before the activity starts so that just
 * one card is pending, and the tests then read cards from the laid-out recycler. click searches a
 * view tree for a TextView with a given label and clicks it. dialog takes the newest child of the
 * content view, where a dialog opened by a card is expected.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.util.SwitchCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same preferences file the app reads, so a value committed here is seen when the
     * activity starts.
     */
    private val prefs = app.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE)

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * Idles first so pending work has posted, then lays out at a 4000 px height so all tip cards
     * fit and are bound as children.
     */
    private fun cards(activity: HomeActivity): List<String> {
        idle()
        val recycler = activity.getMainLayout().recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 4000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { recycler.getChildViewHolder(it) is TileAdapter.TipTileHolder }
            .map { it.findViewById<TextView>(R.id.header_text_view).text.toString() }
    }

    /**
     * Depth-first; returns the performClick result of the first TextView whose text equals the
     * label, so false means no match or no listener handled the click.
     */
    private fun click(view: View, label: String): Boolean {
        if (view is TextView && view.text.toString() == label) return view.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), label)) return true
        return false
    }

    /**
     * The last child of android.R.id.content is the most recently added view, used here as the
     * open dialog.
     */
    private fun dialog(activity: HomeActivity): View = activity.findViewById<ViewGroup>(android.R.id.content).run { getChildAt(childCount - 1) }

    /**
     * All apps answer the same launcher intent; each call appends another entry whose package is
     * com.example plus the label.
     */
    private fun install(label: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ResolveInfo().apply {
            nonLocalizedLabel = label
            activityInfo = ActivityInfo().apply { packageName = "com.example.$label"; name = "Main"; applicationInfo = ApplicationInfo() }
        })

    private fun appsOnHome(activity: HomeActivity) = activity.getMainLayout().recyclerView.run {
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView?>(R.id.header_text_view)?.text?.toString() }
    }.filter { it in setOf("Alpha", "Beta", "Gamma") }

    /** Home with only the card of [bit] not yet done among the default ones; it shows [card]. */
    private fun homeWithCard(bit: Long, card: String): HomeActivity {
        // Clears just that bit from the default 3000. For bit 8 the value becomes 2992, so that
        // card is no longer marked done while the others stay as they were.
        prefs.edit().putLong("dralalio.launcher.key.ONBOARDING_FLAGS", 3000L and bit.inv()).commit()
        // The assert also confirms the card is on screen before a test clicks it.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { assertTrue(cards(it).contains(card)) }
    }

    @Test
    fun hideAppsCardsPageHidesTheSwitchedAppsAndTheCardIsDone() {
        listOf("Alpha", "Beta", "Gamma").forEach(::install)
        val card = app.getString(R.string.hide_apps_optimize_app_list)
        val activity = homeWithCard(8L, card)

        // Clicking the card's confirm button opens the hide-apps dialog over home.
        assertTrue(click(activity.getMainLayout().recyclerView, app.getString(R.string.button_sure)))
        idle()
        // A switch has no click listener of its own: the click toggles it.
        click(dialog(activity), "Alpha")
        click(dialog(activity), "Gamma")
        assertFalse(cards(activity).contains(card))
        // The card is gone after the two switches alone, and only Beta is left on home.
        assertEquals(listOf("Beta"), appsOnHome(activity))

        // A new activity after onTerminate reads both the done bit and the hidden apps from
        // storage.
        app.onTerminate()
        val restarted = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertFalse(cards(restarted).contains(card))
        assertEquals(listOf("Beta"), appsOnHome(restarted))
    }

    @Test
    fun notificationCardGoesAtOnceWhenAccessIsGiven() {
        val card = app.getString(R.string.notification_onboarding_title)
        val activity = homeWithCard(16L, card)

        assertTrue(click(activity.getMainLayout().recyclerView, app.getString(R.string.button_enable)))
        idle()
        // Access is granted only after the first click, so the dialog's own enable button is what
        // notices it and retires the card, with no idle in between.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, NotificationListener::class.java).flattenToString())
        assertTrue(click(dialog(activity), app.getString(R.string.button_enable)))
        assertFalse(cards(activity).contains(card))
    }

    @Test
    fun firstEligibleCardShowsItsButtonRunsItsActionAndItDoesNotComeBack() {
        val bundle = app.getString(R.string.onboarding_bundle)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // With no seeded flags, the bundle card is the first eligible one.
        assertTrue(cards(controller.get()).contains(bundle))

        assertTrue(click(controller.get().getMainLayout().recyclerView, app.getString(R.string.button_show_me_how)))
        // The bundle's cards (hide apps, notifications, left alphabet) are the next ones.
        val shown = cards(controller.get())
        assertFalse(shown.contains(bundle))
        assertTrue(shown.containsAll(listOf(R.string.hide_apps_optimize_app_list, R.string.notification_onboarding_title,
            R.string.left_alphabet_onboarding_message).map { app.getString(it) }))

        // recreate keeps the application scope, so this shows the card stays done in memory; the
        // new process below checks the stored value.
        controller.recreate()
        assertFalse(cards(controller.get()).contains(bundle))
        // A new process reads the done card from the stored flags.
        app.onTerminate()
        assertFalse(cards(Robolectric.buildActivity(HomeActivity::class.java).setup().get()).contains(bundle))
        // Bit 64 is the bundle card's flag, and it is expected to be set in the stored mask.
        assertEquals(64L, prefs.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 0) and 64L)
    }

    @Test
    fun leftAlphabetCardOpensItsScreenThenIsDone() {
        val message = app.getString(R.string.left_alphabet_onboarding_message)
        val activity = homeWithCard(32L, message)

        // Okay closes the card at once and opens its screen through the dialog manager.
        assertTrue(click(activity.getMainLayout().recyclerView, app.getString(R.string.button_okay)))
        assertFalse(cards(activity).contains(message))
        assertTrue(activity.appComponent.dialogManager.isShowing())
    }

    @Test
    fun eligibilityFollowsTheBitsAndTheProGate() {
        val onboarding = Robolectric.buildActivity(HomeActivity::class.java).setup().get().appComponent.onboarding
        // Default 3000: only 1, 4, 64 and 1024 are unset; 1 and 1024 also need Pro, which is not bought.
        assertFalse(onboarding.isEligible(8))
        // 8 is set in 3000, so its card is done; 64 is unset and needs nothing more.
        assertTrue(onboarding.isEligible(64))
        assertFalse(onboarding.isEligible(1))
        assertFalse(onboarding.shouldShow(NotificationEvent.PRO_ONBOARDING_WEATHER))
        assertFalse(onboarding.shouldShow(NotificationEvent.PRO_PROMOTION))
        // 2 has no step, so stepForFlag throws SwitchCaseException, which runCatching catches.
        assertTrue(runCatching { onboarding.stepForFlag(2) }.exceptionOrNull() is SwitchCaseException)

        // Clearing a partly set mask leaves it as it is.
        onboarding.setFlag(8L or 64L, false)
        assertFalse(onboarding.isEligible(8))
        // Once both bits are set, clearing the whole mask unsets both, so 8 and 64 become eligible
        // again.
        onboarding.setFlag(8L or 64L, true)
        onboarding.setFlag(8L or 64L, false)
        assertTrue(onboarding.isEligible(8) && onboarding.isEligible(64))
    }

    @Test
    fun bundleShowsTheCardsOfTheRemoteMask() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // 256 or 512 is 768. Both bits are set in the default 3000, yet their cards are expected
        // to show once the bundle opens, just as the default bundle shows 8, 16 and 32.
        activity.appComponent.remoteConfig.set("onboarding_bundle_flags", 256L or 512L)
        // Lays out home so the bundle card is bound before its button is clicked.
        cards(activity)
        assertTrue(click(activity.getMainLayout().recyclerView, app.getString(R.string.button_show_me_how)))
        val shown = cards(activity)
        assertTrue(shown.containsAll(listOf(app.getString(R.string.familiarize_onboarding_message), app.getString(R.string.settings_onboarding_message))))
        assertFalse(shown.contains(app.getString(R.string.hide_apps_optimize_app_list)))
    }
}
