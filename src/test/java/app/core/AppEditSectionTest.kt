/*
 * Drives a Robolectric home activity with one app, two of its pinned shortcuts and a clock widget
 * provider, and works its long-press pop-up by walking the view tree for texts, toggles, fields
 * and buttons. setUp leaves the Chat pop-up open. Each test reads the outcome from the shortcut
 * and Widget tables and from home's labels. pickAndAnswer turns binding rights off, so picking a
 * provider goes through the bind prompt, which is answered through the activity's result.
 */
package app.core

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import core.PlaceholderView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.clockWidget
import dralalio.launcher.widget.shownWidgetIds
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The pop-up of an app's (or a pinned shortcut's) row, notifications or none: its Edit section hides the
 * app's shortcuts and renames, its widget section picks the app's widget.
 */
@RunWith(RobolectricTestRunner::class)
class AppEditSectionTest {
    private val context = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.chat"
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        installApp("Chat", pkg)
        // Binding is allowed here, so picking a provider binds it with no prompt unless a test
        // turns this off.
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        widgets.addInstalledProvider(clockWidget())
        widgets.setAllowedToBindAppWidgets(true)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Two pinned shortcuts of the app on home, as LauncherApps reports them.
        val chat = object : ContextWrapper(context) {
            // Reports the chat package, so the built shortcuts belong to it rather than to the
            // test application.
            override fun getPackageName() = pkg
        }
        val shortcuts = listOf("inbox" to "Inbox", "compose" to "Compose").map { (id, label) ->
            ShortcutInfo.Builder(chat, id).setShortLabel(label).setIntent(Intent(Intent.ACTION_VIEW)).build()
        }
        val launcherApps = context.getSystemService(LauncherApps::class.java)
        shortcuts.forEach { shadowOf(launcherApps).addDynamicShortcut(it) }
        val scope = home.appComponent
        // Each shortcut is installed through the app's installer on its coroutine scope before
        // LauncherApps pins them.
        scope.launch { shortcuts.forEach { scope.installer.install(it) } }
        launcherApps.pinShortcuts(pkg, shortcuts.map { it.id }, Process.myUserHandle())
        idle()
        openPopUp("Chat")
    }

    /**
     * Thirty rounds of running the main looper with short real sleeps between them, giving work on
     * other threads time to finish and post back.
     */
    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun laidOut(view: View): View {
        // A fixed 480 by 3000 px pass makes a RecyclerView create its rows, so the tree walks find
        // them.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 3000)
        return view
    }

    /**
     * The pop-up is taken to be the last child added to the content view.
     */
    private fun popUp() = home.findViewById<ViewGroup>(android.R.id.content).let { laidOut(it.getChildAt(it.childCount - 1)) }

    /**
     * Depth-first: the view itself first, then each child's subtree in order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** The row of a list that shows [text]. */
    private fun row(list: View, text: String) = views(list).first { row ->
        row.parent is androidx.recyclerview.widget.RecyclerView && views(row).any { it is TextView && it.text.toString() == text }
    }

    private fun homeLabels() = texts(laidOut(home.getMainLayout().recyclerView))

    /** A long press on home's row of [label]; the widget section lists the providers off the main thread. */
    private fun openPopUp(label: String) {
        row(laidOut(home.getMainLayout().recyclerView), label).performLongClick()
        // Skips idling once Clock appears; it does not fail here when Clock never shows.
        repeat(10) { if ("Clock" !in texts(popUp())) idle() }
    }

    /** The pop-up's rename entry: Okay with [label] typed in, or reset when null. */
    private fun rename(label: String?) {
        // single() fails the test unless the pop-up holds exactly one text field.
        val field = views(popUp()).filterIsInstance<EditText>().single()
        if (label != null) field.setText(label)
        // The button is searched among the field's siblings: Okay confirms the typed label, and
        // reset restores the original.
        views(field.parent as View).first { it is Button && it.text.toString() == context.getString(if (label == null) R.string.button_reset else R.string.button_okay) }.performClick()
        idle()
    }

    /**
     * single() also fails unless the shortcut table holds exactly one row for the chat package.
     */
    private fun appFlags() = home.appComponent.database.shortcutDao().getAll().single { it.packageName == pkg }.flags

    @Test
    fun anAppWithoutNotificationsOpensItsPopUpWithItsEditAndWidgetSections() {
        // pop_up_edit is filled with the app's label, so the Edit heading names Chat.
        val shown = texts(popUp())
        assertTrue(context.getString(R.string.pop_up_edit, "Chat") in shown)
        assertTrue("Clock" in shown)
    }

    @Test
    fun hideShortcutsToggleTakesTheAppsShortcutsOffHomeAndBackWithNoFeedRow() {
        // The Edit section lists the app and its two shortcuts on home.
        assertEquals(3, views(popUp()).count { it is CompoundButton })
        // The app's own toggle is the one whose row also shows the text Chat.
        val toggle = views(popUp()).first { it is CompoundButton && views(it.parent as View).any { t -> t is TextView && t.text == "Chat" } } as CompoundButton
        // Checked means the shortcuts are shown on home.
        assertTrue(toggle.isChecked)
        // The row's other flags (0x20: a label the user gave) stay as they are.
        val dao = home.appComponent.database.shortcutDao()
        dao.update(dao.getAll().single { it.packageName == pkg }.apply { flags = 0x20 })
        (toggle.parent as View).performClick()
        idle()
        // Hiding adds 0x1000 to the stored 0x20: 0x20 + 0x1000 = 0x1020, with the user-label bit
        // kept.
        assertEquals(0x1020, appFlags())
        assertFalse(toggle.isChecked)
        assertFalse("Inbox" in homeLabels() || "Compose" in homeLabels())
        (toggle.parent as View).performClick()
        idle()
        // Showing them again clears only 0x1000, back to 0x20.
        assertEquals(0x20, appFlags())
        assertTrue(toggle.isChecked)
        assertTrue(homeLabels().containsAll(listOf("Inbox", "Compose")))
        // Neither toggle writes a row into the Feed table.
        home.appComponent.database.query("SELECT * FROM Feed", null).use { assertEquals(0, it.count) }
    }

    @Test
    fun anAppAndAShortcutRenamedInThePopUpKeepTheirLabelsAfterARestartAndResetRestoresThem() {
        // Renames the app from the pop-up setUp opened, then opens the Compose shortcut's pop-up
        // to rename it.
        rename("Talk")
        openPopUp("Compose")
        rename("Write")
        assertTrue(homeLabels().containsAll(listOf("Talk", "Write")))

        // Ends the application and builds a new activity, so the labels must come back from
        // storage.
        context.onTerminate()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertTrue(homeLabels().containsAll(listOf("Talk", "Write")))

        openPopUp("Talk")
        // A null label presses reset, so both names go back to Chat and Compose.
        rename(null)
        openPopUp("Write")
        rename(null)
        assertTrue(homeLabels().containsAll(listOf("Chat", "Compose")))
    }

    @Test
    fun pickingAProviderInTheEditSectionAddsTheWidget() {
        // Binding is allowed since setUp, so one click stores the Clock provider's row.
        row(popUp(), "Clock").performClick()
        idle()
        assertEquals(listOf("com.example.clock.Widget"), home.appComponent.database.widgetDao().getAll().map { it.className })
    }

    /** Picks Clock without the right to bind: the user is asked, and answers [result]. */
    private fun pickAndAnswer(result: Int): Int {
        // Without the bind right, the pick must open the ACTION_APPWIDGET_BIND prompt.
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(false)
        row(popUp(), "Clock").performClick()
        idle()
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, asked.intent.action)
        val clock = clockWidget().provider
        assertEquals(clock, asked.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, ComponentName::class.java))
        // The id the prompt asks for; -1 would mean the extra is absent.
        val id = asked.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        // The system binds the id when the user allows it; else a view held under the id shows when it is freed.
        if (result == Activity.RESULT_OK) shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(id, clock)
        else home.appComponent.appWidgetHost.widgetViews.put(id, PlaceholderView(home.appComponent))
        // Delivers the answer to the activity as the prompt's result, then idles so the placement
        // finishes.
        shadowOf(home).receiveResult(asked.intent, result, null)
        idle()
        return id
    }

    @Test
    fun withoutTheRightToBindThePickAsksTheUserAndOkPlacesTheWidget() {
        val id = pickAndAnswer(Activity.RESULT_OK)
        // OK leads to a row for exactly the prompted id, and shownWidgetIds reports only that id
        // for home's list.
        assertEquals(listOf(id), home.appComponent.database.widgetDao().getAll().map { it.widgetId })
        assertEquals(listOf(id), shownWidgetIds(home.getMainLayout().recyclerView))
    }

    @Test
    fun cancellingTheBindPromptStoresNothingAndFreesTheId() {
        val id = pickAndAnswer(Activity.RESULT_CANCELED)
        assertTrue(home.appComponent.database.widgetDao().getAll().isEmpty())
        // Cancel leaves no row, and the placeholder held under the id is gone because addWidget
        // frees a refused id.
        assertNull(home.appComponent.appWidgetHost.widgetViews.get(id))
    }
}
