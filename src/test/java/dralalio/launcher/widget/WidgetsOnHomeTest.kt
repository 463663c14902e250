/*
 * Tests that a widget picked for home is bound, stored and shown, and how long the widget host
 * listens. clockWidget builds a provider that the test registers with Robolectric's
 * AppWidgetManager shadow. The test then calls addWidget from a coroutine and checks the component
 * it reports to, the widget table and home's list, read through shownWidgetIds. Finally it steps
 * the activity through pause, stop and destroy while checking the host's listening state.
 */
package dralalio.launcher.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppWidgetInfo
import app.core.AppWidgetItem
import app.core.HostComponent
import app.core.WidgetHolder
import app.core.WidgetProvider
import core.LauncherWidgetView
import core.PlaceholderView
import dralalio.launcher.ui.HomeActivity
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

/** An installed clock widget's provider, with its label "Clock". */
fun clockWidget() = AppWidgetProviderInfo().apply {
    // The provider component and the providerInfo share package and class; the label "Clock" comes
    // from nonLocalizedLabel.
    provider = ComponentName("com.example.clock", "com.example.clock.Widget")
    providerInfo = ActivityInfo().apply {
        packageName = provider.packageName
        name = provider.className
        nonLocalizedLabel = "Clock"
        applicationInfo = ApplicationInfo().apply { packageName = provider.packageName }
    }
}

/** The ids of the widgets home's list shows in their host views (placeholders left out). */
fun shownWidgetIds(recycler: RecyclerView): List<Int> {
    // Lays the list out at 480 by 3200 pixels so widget rows are bound, then takes the first child
    // of each WidgetHolder's frame.
    recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 480, 3200)
    // Placeholders are LauncherWidgetViews too, so they are removed by type before reading ids.
    return (0 until recycler.childCount).mapNotNull { (recycler.getChildViewHolder(recycler.getChildAt(it)) as? WidgetHolder)?.frame?.getChildAt(0) }
        .filter { it is LauncherWidgetView && it !is PlaceholderView }.map { (it as LauncherWidgetView).appWidgetId }
}

@RunWith(RobolectricTestRunner::class)
class WidgetsOnHomeTest {
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    @Test
    fun pickedWidgetIsStoredAndShownOnHomeWhileHomeKeepsTheHostListening() {
        val clock = clockWidget()
        val platform = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        platform.addInstalledProvider(clock)
        // Allowing binding lets the widget be bound without asking the user.
        platform.setAllowedToBindAppWidgets(true)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val scope = controller.get().appComponent
        val host = scope.appWidgetHost
        // The host already listens once setup has run.
        assertTrue(shadowOf(host).isListening)
        // The next id the host allocates is 7; the component, the table and home's list must all
        // report it.
        shadowOf(host).setAppWidgetIdToAllocate(7)

        // As the widget section picks it: from a coroutine, for the component it picks for.
        val component = object : HostComponent {
            var widget: AppWidgetInfo? = null
            override fun snapshot() = widget
            override fun add(widget: AppWidgetInfo) { this.widget = widget }
        }
        // Run inside the app's coroutine scope; idle() lets the coroutine and its posted work
        // finish.
        scope.launch { scope.widgetManager.addWidget(scope, AppWidgetItem(scope, WidgetProvider(clock, "Clock"), 1), component) }
        idle()
        assertEquals(7, component.widget!!.widgetId)
        val rows = scope.database.widgetDao().getAll()
        // One stored row, with the allocated id and the provider's class name.
        assertEquals(listOf(7 to "com.example.clock.Widget"), rows.map { it.widgetId to it.className })

        assertEquals(listOf(7), shownWidgetIds(controller.get().getMainLayout().recyclerView))

        // Release builds listen from create to destroy.
        controller.pause().stop()
        assertTrue(shadowOf(host).isListening)
        controller.destroy()
        assertFalse(shadowOf(host).isListening)
        assertFalse(host.isListening)
    }
}
