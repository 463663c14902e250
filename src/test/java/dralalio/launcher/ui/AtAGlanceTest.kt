/*
 * Drives the at-a-glance tile, the first item of home's list, through clock, calendar, weather and
 * battery scenarios. The tests control every input the tile reads: the time through
 * SystemClock.setCurrentTimeMillis, events and calendars through FakeCalendar registered under
 * CalendarContract.AUTHORITY, battery state through sticky ACTION_BATTERY_CHANGED broadcasts, and
 * Pro through a purchase added before home starts. Each test changes one input, calls tick() or
 * idle() so the tile rebinds, then reads the tile again with tile(), because a rebind can leave a
 * different holder at position 0. Pages and menus opened from the tile are driven by clicking
 * TextViews whose text equals a string resource.
 */
package dralalio.launcher.ui

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.provider.AlarmClock
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AtAGlanceViewHolder
import app.core.BatteryMonitor
import app.core.CalendarFilterSaver
import app.core.PrefsHolder
import app.core.WeatherService
import com.android.billingclient.api.Purchase
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config

/** The at-a-glance tile on home: clock, next calendar event, battery. */
@RunWith(RobolectricTestRunner::class)
// The app's own classes read the time through the shadow clock.
@Config(instrumentedPackages = ["app.core"])
class AtAGlanceTest {
    /** A calendar provider over an in-memory table of event instances. */
    class FakeCalendar : ContentProvider() {
        /**
         * Created in onCreate and held for as long as this provider instance lives.
         */
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // A null path gives an in-memory database. The column names below are the ones the
            // app's queries and the tests' inserts must use.
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE instances (_id INTEGER PRIMARY KEY, begin INTEGER, end INTEGER, title TEXT, calendar_id INTEGER, visible INTEGER)")
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT)")
            return true
        }

        /**
         * Only the first path segment is read. Any URI not starting with "calendars" goes to the
         * instances table, and any further segments, such as a time range on an Instances URI, are
         * ignored.
         */
        private fun table(uri: Uri) = if (uri.pathSegments[0] == "calendars") "calendars" else "instances"

        /**
         * The caller's selection, arguments and sort order are passed straight to SQLite.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            db.query(table(uri), projection, selection, args, null, null, sortOrder)

        override fun insert(uri: Uri, values: ContentValues?): Uri? = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

        override fun getType(uri: Uri): String? = null

        /**
         * Updates and deletes change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fixed instant in epoch milliseconds that tests set as the current time. Event times and
     * clock changes are offsets from it in minutes.
     */
    private val now = 1_750_000_000_000L
    private val minute = 60_000L

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun start(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Laying the recycler out at 480 by 1600 makes it bind position 0. The cast throws if that
     * item is not the tile.
     */
    private fun tile(activity: HomeActivity): AtAGlanceViewHolder {
        val recycler = activity.getMainLayout().recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 1600)
        return recycler.findViewHolderForAdapterPosition(0) as AtAGlanceViewHolder
    }

    /**
     * The tile rebinds on ACTION_TIME_TICK; the clock and calendar tests assert on the result.
     */
    private fun tick() {
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        idle()
    }

    /**
     * The broadcast is sticky so that a receiver registered later still gets the latest state.
     * Scale 100 makes the level a percentage: 75 is shown as "75%".
     */
    private fun battery(level: Int, plugged: Int) {
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
        idle()
    }

    /**
     * Searches depth-first and clicks the first TextView whose text equals the label. It returns
     * performClick's result, and false when nothing matched.
     */
    private fun click(label: String, view: View): Boolean {
        if (view is TextView && view.text.toString() == label) return view.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(label, view.getChildAt(i))) return true
        return false
    }

    /**
     * Collects TextView texts from the leaves of the tree. ViewGroups add only their children's
     * texts.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun clockShowsTheTimeTicksAndOpensTheAlarms() {
        // With the 24-hour setting the tile's clock matches the "HH:mm" pattern.
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        SystemClock.setCurrentTimeMillis(now)
        val activity = start()
        val format = SimpleDateFormat("HH:mm")
        assertEquals(format.format(Date(now)), tile(activity).clock.text.toString())

        // Moving the clock 26 minutes ahead changes the minutes, so the assertion proves the tick
        // rebound the clock.
        SystemClock.setCurrentTimeMillis(now + 26 * minute)
        tick()
        val clock = tile(activity).clock
        assertEquals(format.format(Date(now + 26 * minute)), clock.text.toString())

        clock.performClick()
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun nearestEventOfTheVisibleCalendarsShowsAndHidesOnLongPress() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        SystemClock.setCurrentTimeMillis(now)
        val calendar = Robolectric.buildContentProvider(FakeCalendar::class.java).create(CalendarContract.AUTHORITY).get()
        fun event(title: String, begin: Long, end: Long, calendarId: Long) = calendar.insert(CalendarContract.Instances.CONTENT_URI, ContentValues().apply {
            put("title", title); put("begin", begin); put("end", end); put("calendar_id", calendarId); put("visible", 1)
        })
        // Breakfast ended 60 minutes before now, Standup in calendar 1 starts 60 minutes after it,
        // and Lunch in calendar 2 starts 180 minutes after it. The nearest event not yet over is
        // therefore Standup.
        event("Lunch", now + 180 * minute, now + 240 * minute, 2)
        event("Standup", now + 60 * minute, now + 75 * minute, 1)
        event("Breakfast", now - 120 * minute, now - 60 * minute, 2)
        val activity = start()
        assertEquals("Standup", tile(activity).eventPrimary.text.toString())

        // Only calendar 2 stays checked: calendar 1 is filtered out.
        CalendarFilterSaver(GlobalContext.get().get<PrefsHolder>(), listOf(1L, 2L)).invoke(listOf(2L))
        tick()
        val holder = tile(activity)
        // With calendar 1 filtered out, Lunch becomes the nearest event, and the secondary line is
        // shown with it.
        assertEquals("Lunch", holder.eventPrimary.text.toString())
        assertEquals(View.VISIBLE, holder.eventSecondary.visibility)

        // A long press on the agenda hides the event line without opening a dialog.
        assertTrue(holder.agendaContainer.performLongClick())
        idle()
        assertEquals(View.GONE, tile(activity).eventPrimary.visibility)
        assertFalse(activity.appComponent.dialogManager.isShowing())
    }

    /** Home with Pro (bought through the billing stand-in) and the onboarding bundle done: the calendar and weather cards show. */
    private fun proHome(): HomeActivity {
        // The onboarding flags are written before home starts so that home reads them when it is
        // created.
        app.getSharedPreferences("dralalio.launcher_preferences", 0).edit().putLong("dralalio.launcher.key.ONBOARDING_FLAGS", 3000L or 64L).commit()
        val scope = LauncherApplication.from(app)
        // The purchase is added before start() so home sees Pro when it is created.
        scope.billingClient.purchases.add(Purchase("""{"productId":"pro_sub"}"""))
        val activity = start()
        idle()
        return activity
    }

    /**
     * Takes the last child of the content view, which is where the opened page is expected to be.
     */
    private fun dialog(activity: HomeActivity): View = activity.findViewById<ViewGroup>(android.R.id.content).run { getChildAt(childCount - 1) }

    @Test
    fun calendarCardOpensTheCalendarsPageWhoseChoiceTheTileFollows() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        SystemClock.setCurrentTimeMillis(now)
        val calendar = Robolectric.buildContentProvider(FakeCalendar::class.java).create(CalendarContract.AUTHORITY).get()
        // Calendars 1 "Work" and 2 "Home" each get one event. The Work event runs from 60 to 120
        // minutes after now and the Home event from 120 to 180, so Work's is nearest.
        listOf("Work", "Home").forEachIndexed { i, name ->
            calendar.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply { put("_id", i + 1); put("calendar_displayName", name) })
            calendar.insert(CalendarContract.Instances.CONTENT_URI, ContentValues().apply {
                put("title", "$name event"); put("begin", now + (i + 1) * 60 * minute); put("end", now + (i + 2) * 60 * minute); put("calendar_id", i + 1); put("visible", 1)
            })
        }
        val activity = proHome()
        assertEquals("Work event", tile(activity).eventPrimary.text.toString())
        val card = activity.getString(R.string.pref_calendar_home_events_explanation)

        // The calendar card's "more" button opens the calendars page. Clicking "Work" there
        // unchecks it, so the Home event takes the tile, and the card leaves the list.
        assertTrue(click(activity.getString(R.string.button_more), activity.getMainLayout().recyclerView))
        idle()
        click("Work", dialog(activity))
        idle()
        assertEquals("Home event", tile(activity).eventPrimary.text.toString())
        assertFalse(texts(activity.getMainLayout().recyclerView).contains(card))
    }

    @Test
    fun theTileShowsTheNextEventAsSoonAsTheCalendarPermissionIsGranted() {
        // READ_CALENDAR is not granted yet, so the tile cannot show Standup at first.
        SystemClock.setCurrentTimeMillis(now)
        Robolectric.buildContentProvider(FakeCalendar::class.java).create(CalendarContract.AUTHORITY).get()
            .insert(CalendarContract.Instances.CONTENT_URI, ContentValues().apply {
                put("title", "Standup"); put("begin", now + 60 * minute); put("end", now + 75 * minute); put("calendar_id", 1); put("visible", 1)
            })
        val activity = proHome()
        assertNotEquals("Standup", tile(activity).eventPrimary.text.toString())
        assertTrue(click(activity.getString(R.string.button_more), activity.getMainLayout().recyclerView))
        idle()
        // The permission request made by the card is granted and its result delivered to the
        // activity. The tile must then show the event without a restart.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals("Standup", tile(activity).eventPrimary.text.toString())
    }

    @Test
    fun weatherCardTurnsOnTheWeatherOfTheServiceAndWithoutAnAnswerNoneShows() {
        val activity = proHome()
        val card = activity.getString(R.string.weather_enable_prompt)
        // The service's answer of 21.4 is shown as "21°" with its icon once weather is turned on
        // from the page.
        activity.appComponent.weatherService.set(WeatherService.Weather(21.4, "01d"))
        assertTrue(click(activity.getString(R.string.button_show_me_how), activity.getMainLayout().recyclerView))
        idle()
        val weather = activity.getString(R.string.pref_weather)
        click(weather, dialog(activity))
        idle()
        assertEquals("21°", tile(activity).weatherTemperature.text.toString())
        assertEquals(View.VISIBLE, tile(activity).weatherIcon.visibility)
        assertFalse(texts(activity.getMainLayout().recyclerView).contains(card))

        // Off, then on again with no answer from the service: no weather.
        activity.appComponent.weatherService.set(null)
        click(weather, dialog(activity))
        click(weather, dialog(activity))
        idle()
        assertEquals(View.GONE, tile(activity).weatherTemperature.visibility)

        // Weather stays on after a restart: the tile asks the service again.
        (app as LauncherApplication).onTerminate()
        LauncherApplication.from(app).weatherService.set(WeatherService.Weather(21.4, "01d"))
        assertEquals("21°", tile(start()).weatherTemperature.text.toString())
    }

    @Test
    fun batteryFollowsTheStickyBroadcastWhileOnAndTheMenuTurnsItOff() {
        // The battery preference is off by default here, so a broadcast alone leaves the battery
        // text hidden.
        battery(50, 0)
        val activity = start()
        assertEquals(View.GONE, tile(activity).batteryText.visibility)

        activity.appComponent.preferences.edit().putBoolean(BatteryMonitor.KEY_SHOW_BATTERY, true).apply()
        battery(75, BatteryManager.BATTERY_PLUGGED_AC)
        var holder = tile(activity)
        assertEquals("75%", holder.batteryText.text.toString())
        assertEquals(View.VISIBLE, holder.batteryIcon.visibility)

        // A long press on the clock opens the tile's menu: the "show battery" toggle.
        assertTrue(holder.clock.performLongClick())
        idle()
        val decor = activity.window.decorView
        // The menu is searched from the window's decor view because it is not inside the recycler.
        assertTrue(click(activity.getString(R.string.button_disable), decor))
        idle()
        holder = tile(activity)
        assertEquals(View.GONE, holder.batteryText.visibility)
        // The default is true, so reading false proves that a false value was written.
        assertFalse(activity.appComponent.preferences.getBoolean(BatteryMonitor.KEY_SHOW_BATTERY, true))

        // Without Pro the toggle cannot be turned back on.
        holder.clock.performLongClick()
        idle()
        assertTrue(texts(decor).contains(activity.getString(R.string.button_keep_disabled)))
        assertFalse(texts(decor).contains(activity.getString(R.string.button_enable)))
    }
}
