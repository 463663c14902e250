package app.core

import android.app.Activity
import android.app.Notification
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import core.PlaceholderView
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.clockWidget
import dralalio.launcher.widget.shownWidgetIds
import org.junit.After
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

/** The Edit section of an app's pop-up: hiding the app's shortcuts (J14) and picking its widget (J9). */
@RunWith(RobolectricTestRunner::class)
class AppEditSectionTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.chat"
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ResolveInfo().apply {
            nonLocalizedLabel = "Chat"
            activityInfo = ActivityInfo().apply {
                packageName = pkg
                name = "$pkg.Main"
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
        })
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        widgets.addInstalledProvider(clockWidget())
        widgets.setAllowedToBindAppWidgets(true)
        context.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true).commit()
        val service = Robolectric.buildService(NotificationListener::class.java).create().get()
        service.onListenerConnected()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // The app's pop-up opens on a long press of its row, once it has a notification.
        val sbn = StatusBarNotification(pkg, pkg, 1, null, 10001, 0, Notification.Builder(context, "c")
            .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Ann").build(), Process.myUserHandle(), null, 0)
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)
        idle()
        row(laidOut(home.getMainLayout().recyclerView), "Chat").performLongClick()
        // The section lists the providers off the main thread.
        repeat(10) { if (views(popUp()).none { it is TextView && it.text == "Clock" }) idle() }
    }

    @After
    fun tearDown() {
        NotificationListener.instance = null
        NotificationListener.callback = null
    }

    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun laidOut(view: View): View {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 3000)
        return view
    }

    private fun popUp() = home.findViewById<ViewGroup>(android.R.id.content).let { laidOut(it.getChildAt(it.childCount - 1)) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The row of a list that shows [text]. */
    private fun row(list: View, text: String) = views(list).first { row ->
        row.parent is androidx.recyclerview.widget.RecyclerView && views(row).any { it is TextView && it.text.toString() == text }
    }

    private fun appFlags() = home.appComponent.database.shortcutDao().getAll().single { it.packageName == pkg }.flags

    @Test
    fun hideShortcutsToggleSetsAndClearsTheAppRowFlag() {
        val toggle = views(popUp()).first { it is CompoundButton && views(it.parent as View).any { t -> t is TextView && t.text == "Chat" } } as CompoundButton
        assertTrue(toggle.isChecked)
        // The row's other flags (0x20: a label the user gave) stay as they are.
        val dao = home.appComponent.database.shortcutDao()
        dao.update(dao.getAll().single { it.packageName == pkg }.apply { flags = 0x20 })
        (toggle.parent as View).performClick()
        idle()
        assertEquals(0x1020, appFlags())
        assertFalse(toggle.isChecked)
        (toggle.parent as View).performClick()
        idle()
        assertEquals(0x20, appFlags())
        assertTrue(toggle.isChecked)
    }

    @Test
    fun pickingAProviderInTheEditSectionAddsTheWidget() {
        row(popUp(), "Clock").performClick()
        idle()
        assertEquals(listOf("com.example.clock.Widget"), home.appComponent.database.widgetDao().getAll().map { it.className })
    }

    /** Picks Clock without the right to bind: the user is asked, and answers [result]. */
    private fun pickAndAnswer(result: Int): Int {
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(false)
        row(popUp(), "Clock").performClick()
        idle()
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, asked.intent.action)
        val clock = clockWidget().provider
        assertEquals(clock, asked.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, ComponentName::class.java))
        val id = asked.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        // The system binds the id when the user allows it; else a view held under the id shows when it is freed.
        if (result == Activity.RESULT_OK) shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(id, clock)
        else home.appComponent.appWidgetHost.widgetViews.put(id, PlaceholderView(home.appComponent))
        shadowOf(home).receiveResult(asked.intent, result, null)
        idle()
        return id
    }

    @Test
    fun withoutTheRightToBindThePickAsksTheUserAndOkPlacesTheWidget() {
        val id = pickAndAnswer(Activity.RESULT_OK)
        assertEquals(listOf(id), home.appComponent.database.widgetDao().getAll().map { it.widgetId })
        assertEquals(listOf(id), shownWidgetIds(home.getMainLayout().recyclerView))
    }

    @Test
    fun cancellingTheBindPromptStoresNothingAndFreesTheId() {
        val id = pickAndAnswer(Activity.RESULT_CANCELED)
        assertTrue(home.appComponent.database.widgetDao().getAll().isEmpty())
        assertNull(home.appComponent.appWidgetHost.widgetViews.get(id))
    }
}
