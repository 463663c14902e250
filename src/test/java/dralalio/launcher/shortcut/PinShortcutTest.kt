/*
 * Exercises the launcher's pin-item flow under Robolectric. Each test starts HomeActivity with one
 * launchable app, builds a LauncherApps.PinItemRequest over an IPinItemRequest.Default whose
 * validity, accept result and payload the test controls, and launches AddItemActivity with it.
 * Clicking the activity's okay or cancel button is then checked three ways: against what accept
 * recorded, against the rows in the app's database, and against the labels or widget ids home's
 * recycler view shows. Two more tests cover the install-shortcut broadcast and the removal of
 * shortcuts that LauncherApps no longer keeps pinned, with idle() after every step that posts
 * work.
 */
package dralalio.launcher.shortcut

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IPinItemRequest
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.clockWidget
import dralalio.launcher.widget.shownWidgetIds
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PinShortcutTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shortcuts are built from this context, so they belong to "com.example.mail". That is the
     * same package startHome registers, and it is the value the first test expects as the stored
     * badgeId.
     */
    private val mail = object : ContextWrapper(app) {
        override fun getPackageName() = "com.example.mail"
    }

    /**
     * Alternates draining the main looper with short sleeps, 50 times. This lets work on
     * background dispatchers finish and post its results back, which a single idle() call could
     * return before.
     */
    private fun idle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * ShortcutInfo.Builder.build() requires an intent, so a bare ACTION_VIEW intent is set
     * alongside the id and short label.
     */
    private fun shortcut(id: String, label: String): ShortcutInfo =
        ShortcutInfo.Builder(mail, id).setShortLabel(label).setIntent(Intent(Intent.ACTION_VIEW)).build()

    /**
     * setup() has already created and resumed the activity before the "Mail" resolve info is
     * registered. That is why home is reloaded explicitly and then idled, so the app's row is
     * present before a test continues.
     */
    private fun startHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().also {
        val info = ResolveInfo()
        info.nonLocalizedLabel = "Mail"
        info.activityInfo = ActivityInfo().apply {
            packageName = "com.example.mail"
            name = "com.example.mail.Main"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.mail" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
        it.get().appComponent.home.reload()
        idle()
    }

    /**
     * The recycler is measured and laid out at a fixed 480 by 3200 so that it creates child views
     * in the headless test. Only children that have a header_text_view contribute a label.
     */
    private fun labels(recycler: RecyclerView): List<String> {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 3200)
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView?>(R.id.header_text_view)?.text?.toString() }
    }

    /**
     * Flattens the view tree depth-first, with each parent listed before its children.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * accept appends true and returns the result of add, which is true for an ArrayList, so the
     * list's size counts accept calls. isValid reports the given flag.
     */
    private fun request(info: ShortcutInfo, valid: Boolean, accepted: MutableList<Boolean>) =
        LauncherApps.PinItemRequest(object : IPinItemRequest.Default() {
            override fun isValid() = valid

            override fun accept(options: Bundle?) = accepted.add(true)

            override fun getShortcutInfo() = info
        }, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT)

    /**
     * Serves both as the provider installed in AppWidgetManager and as the provider that accept
     * binds the new id to.
     */
    private val clock = clockWidget()

    /** A widget pin request; as the system does, accepting it binds the id in its options. */
    private fun widgetRequest(accepted: MutableList<Bundle?>) =
        LauncherApps.PinItemRequest(object : IPinItemRequest.Default() {
            override fun isValid() = true

            override fun accept(options: Bundle?): Boolean {
                accepted.add(options)
                // The activity must pass an options bundle holding EXTRA_APPWIDGET_ID. A null
                // bundle throws here and fails the test. Binding the id to the clock provider
                // makes it a bound widget for the home screen.
                shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(options!!.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID), clock.provider)
                return true
            }

            override fun getAppWidgetProviderInfo() = clock
        }, LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET)

    /**
     * The request travels in EXTRA_PIN_ITEM_REQUEST. The action defaults to the shortcut
     * confirmation, and widget tests pass ACTION_CONFIRM_PIN_APPWIDGET instead.
     */
    private fun pin(request: LauncherApps.PinItemRequest, action: String = LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT) =
        Robolectric.buildActivity(AddItemActivity::class.java, Intent(action).putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request)).setup().get()

    /**
     * single fails the test when no TextView, or more than one, carries the label's text.
     */
    private fun button(activity: AddItemActivity, label: Int) = views(activity.findViewById(android.R.id.content))
        .filterIsInstance<TextView>().single { it.text == app.getString(label) }

    @Test
    fun pinRequestShowsTheShortcutAndAddPutsItOnHome() {
        val home = startHome()
        val accepted = ArrayList<Boolean>()
        val activity = pin(request(shortcut("compose", "Compose"), true, accepted))
        idle()
        val shown = views(activity.findViewById(android.R.id.content)).filterIsInstance<TextView>()
        // The content text view shows the shortcut's short label.
        assertEquals("Compose", shown.single { it.id == R.id.content_text_view }.text.toString())

        shown.single { it.text == app.getString(R.string.button_okay) }.performClick()
        idle()
        assertEquals(listOf(true), accepted)
        // Pinned shortcuts are stored through calendarDao, and single() asserts that exactly one
        // row was written.
        val row = home.get().appComponent.database.calendarDao().getAll().single()
        assertEquals(listOf("com.example.mail", "compose", "Compose"), listOf(row.badgeId, row.shortcutId, row.label))
        assertTrue("Compose" in labels(home.get().getMainLayout().recyclerView))
    }

    @Test
    fun aRequestNoLongerValidIsNotAccepted() {
        val home = startHome()
        val accepted = ArrayList<Boolean>()
        val activity = pin(request(shortcut("compose", "Compose"), false, accepted))
        idle()
        views(activity.findViewById(android.R.id.content)).filterIsInstance<TextView>()
            .single { it.text == app.getString(R.string.button_okay) }.performClick()
        idle()
        // An invalid request is never accepted: no row is stored, and the error_unknown toast is
        // shown instead.
        assertTrue(accepted.isEmpty())
        assertTrue(home.get().appComponent.database.calendarDao().getAll().isEmpty())
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun widgetPinRequestAddedIsAcceptedWithTheNewIdAndShownOnHome() {
        val home = startHome()
        // Installing the clock provider and making the host allocate id 9 lets that one id be
        // traced through the accept options, the widget table and the ids shown on home.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(clock)
        shadowOf(home.get().appComponent.appWidgetHost).setAppWidgetIdToAllocate(9)
        val accepted = ArrayList<Bundle?>()
        val activity = pin(widgetRequest(accepted), LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET)
        idle()
        button(activity, R.string.button_okay).performClick()
        idle()
        assertEquals(listOf(9), accepted.map { it!!.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) })
        assertEquals(listOf(9), home.get().appComponent.database.widgetDao().getAll().map { it.widgetId })
        assertEquals(listOf(9), shownWidgetIds(home.get().getMainLayout().recyclerView))
    }

    @Test
    fun widgetPinRequestCancelledAcceptsNothing() {
        startHome()
        val accepted = ArrayList<Bundle?>()
        val activity = pin(widgetRequest(accepted), LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET)
        idle()
        button(activity, R.string.button_cancel).performClick()
        idle()
        assertTrue(accepted.isEmpty())
        // Cancel finishes the activity without calling accept.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anActivityStartedWithoutARequestFinishes() {
        startHome()
        // Without EXTRA_PIN_ITEM_REQUEST the activity finishes during setup.
        val activity = Robolectric.buildActivity(AddItemActivity::class.java, Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT)).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun installShortcutBroadcastAddsARow() {
        val home = startHome()
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call home")
            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"))))
        idle()
        val row = home.get().appComponent.database.calendarDao().getAll().single()
        // The stored row keeps the broadcast's EXTRA_SHORTCUT_NAME as its label, and its kind's
        // string form is "1".
        assertEquals(listOf("Call home", "1"), listOf(row.label, row.kind.toString()))
        assertTrue("Call home" in labels(home.get().getMainLayout().recyclerView))
    }

    @Test
    fun aShortcutDroppedFromLauncherAppsIsRemovedBySync() {
        val home = startHome()
        val scope = home.get().appComponent
        val launcherApps = app.getSystemService(LauncherApps::class.java)
        val kept = shortcut("inbox", "Inbox")
        val dropped = shortcut("compose", "Compose")
        // Both shortcuts are registered in LauncherApps first, then both are installed from the
        // app component's coroutine scope, giving two rows.
        shadowOf(launcherApps).addDynamicShortcut(kept)
        shadowOf(launcherApps).addDynamicShortcut(dropped)
        scope.launch {
            scope.installer.install(kept)
            scope.installer.install(dropped)
        }
        idle()
        assertEquals(2, scope.database.calendarDao().getAll().size)

        // Only "inbox" is named here, so "compose" is no longer among the package's pinned
        // shortcuts.
        launcherApps.pinShortcuts("com.example.mail", listOf("inbox"), Process.myUserHandle())
        idle()
        // Advances the main looper's clock by two seconds so that delayed work posted after the
        // pin change runs, then idles again for any background work it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idle()
        assertEquals(listOf("inbox"), scope.database.calendarDao().getAll().map { it.shortcutId })
        assertFalse("Compose" in labels(home.get().getMainLayout().recyclerView))
    }
}
