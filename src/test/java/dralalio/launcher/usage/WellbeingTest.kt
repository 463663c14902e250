/*
 * Tests the wellbeing, data-request and debug features reached from the settings sheet. Each test
 * instance builds its own HomeActivity, seeds the app database with raw SQL and Robolectric's
 * package and usage-stats shadows, opens a settings row through the dialog manager, and then polls
 * the main looper until an expected text appears. The survey tests check each row's open count and
 * rounded hours, and the Survey rows written on confirm. The data-request tests run a local HTTP
 * server that checks the request's clock and answers with a link or a clock error.
 */
package dralalio.launcher.usage

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.Process
import android.os.UserManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AnalyticsPresenter
import app.core.AppKey
import app.core.DialogRequest
import app.core.SettingsScreen
import com.sun.net.httpserver.HttpServer
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager

/** The overuse survey, "request my data" and the debug dialog's copy button, from the home activity. */
@RunWith(RobolectricTestRunner::class)
class WellbeingTest {
    /**
     * Built in the field initializer: JUnit makes a new instance for each test method, so every
     * test starts with a fresh, set-up activity.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val scope = activity.appComponent
    /**
     * Only startServer sets this; stopServer runs after every test and does nothing while it is
     * null.
     */
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    /**
     * Collects every TextView's text depth first, in child order. Assertions on row order
     * therefore follow the order of the views.
     */
    private fun texts(view: View = activity.window.decorView): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Matches by prefix, so click("Atlas") reaches the row "Atlas\nOpened 2 times · ~2 h". A match
     * whose click returns false does not end the search.
     */
    private fun click(text: String, view: View = activity.window.decorView): Boolean {
        if (view is TextView && view.text.toString().startsWith(text)) return view.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(text, view.getChildAt(i))) return true
        return false
    }

    /** Runs the main looper until [text] is on screen (the jobs read and ask off the main thread). */
    private fun awaitText(text: String) {
        // Polls up to 250 times at 20 ms, about five seconds, and then fails with every text on
        // screen in the message.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts().any { it.startsWith(text) }) return
            Thread.sleep(20)
        }
        throw AssertionError("\"$text\" not shown; shown: ${texts()}")
    }

    /**
     * Writes straight to the database under Room, bypassing its DAOs, with the arguments bound in
     * order.
     */
    private fun sql(sql: String, vararg args: Any) = scope.database.openHelper.writableDatabase.execSQL(sql, args)

    @Test
    fun surveyListsAppsByUseAndStoresTheConfirmedSelection() {
        // The current user's serial goes into App.user, so the seeded rows belong to the running
        // profile.
        val serial = activity.getSystemService(UserManager::class.java).getSerialNumberForUser(Process.myUserHandle())
        val ids = mapOf("Camera" to 1, "Atlas" to 2, "Bricks" to 3)
        for ((label, id) in ids) {
            // Each app gets an empty icon blob and its label in lower case as the normalized
            // label.
            sql("INSERT INTO App (id, package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, last_updated_date, usage, rank, store_cat, categories, icon, label, normalized_label) VALUES (?, ?, ?, ?, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ?, ?, ?)",
                id, "app.$label", "app.$label.Main", serial, ByteArray(0), label, label.lowercase())
            // Each app is installed in the package manager as well as stored in the table.
            shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
                packageName = "app.$label"
                applicationInfo = ApplicationInfo().apply { packageName = "app.$label" }
            })
        }
        // The usage window starts 24 hours ago, and every open time below is measured in minutes
        // from it.
        val start = System.currentTimeMillis() - 24 * 3600_000L
        val minute = 60_000L
        // A single Activity row of type 0, three hours long, starting at the window's start.
        sql("INSERT INTO Activity (type, start_time, duration, time_zone_offset, flags) VALUES (0, ?, ?, 0, 0)", start, 3 * 60 * minute)
        // Atlas 30 + 60 min, Bricks 10 + 4 min, Camera 5 min (its open is the system's event); the last open is counted, not timed.
        for ((label, at) in listOf("Atlas" to 1, "Bricks" to 31, "Atlas" to 46, "Bricks" to 106, "Bricks" to 110)) {
            // Every open is stored as an item of type 1, keyed by the app's packed AppKey id for
            // user 0.
            sql("INSERT INTO Oc (date, time_zone_offset, duration, flags, item_id, item_type) VALUES (?, 0, 0, 0, ?, 1)",
                start + at * minute, AppKey(ids.getValue(label), 0).packedId())
        }
        // Camera has no Oc row; its only open is a usage event at minute 41, which still counts as
        // one open.
        shadowOf(activity.getSystemService(UsageStatsManager::class.java)).addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("app.Camera").setClass("app.Camera.Main")
                .setTimeStamp(start + 41 * minute).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build())

        settingsRow(R.string.survey_app_overuse_title)
        awaitText(activity.getString(R.string.survey_app_overuse_title))
        val rows = texts().filter { it.contains("\n") }
        // Rows are sorted by time used. Atlas's 90 minutes show as "~2 h", while Bricks's 14 and
        // Camera's 5 minutes show as "~0 h".
        assertEquals(listOf("Atlas\nOpened 2 times · ~2 h", "Bricks\nOpened 3 times · ~0 h", "Camera\nOpened 1 times · ~0 h"), rows)

        // Selects Atlas and Camera; each click must land on a row that takes it.
        assertTrue(click("Atlas") && click("Camera"))
        assertTrue(click(activity.getString(R.string.button_confirm_selection)))
        shadowOf(Looper.getMainLooper()).idle()
        // Reads each row as "reference=answer" in reference order; the cursor is closed by use().
        val answers = scope.database.query("SELECT question_reference, answer FROM Survey ORDER BY question_reference", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + "=" + c.getInt(1) else null }.toList() }
        // Every listed app gets an answer, not just the selected ones: 1 when selected and 0
        // otherwise, keyed by package/class.
        assertEquals(listOf("app.Atlas/app.Atlas.Main=1", "app.Bricks/app.Bricks.Main=0", "app.Camera/app.Camera.Main=1"), answers)
        // Confirming also closes the survey dialog.
        assertTrue(scope.dialogManager.getCurrent() == null)
    }

    /** Opens home's row [label] and waits until its app is started; an open is recorded by its millisecond, so none share one. */
    private fun openFromHome(label: String) {
        Thread.sleep(2)
        val recycler = activity.getMainLayout().recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 1600)
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView?>(R.id.header_text_view)?.text?.toString() == label }.performClick()
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the intent off the shadow's queue, so each open is checked
            // once and does not carry over to the next call.
            val started = shadowOf(activity).nextStartedActivity
            if (started != null) return assertEquals("app.$label", started.component!!.packageName)
            Thread.sleep(20)
        }
        throw AssertionError("$label not started")
    }

    @Test
    fun appsOpenedFromHomeAreCountedBySurveyAndUsageSummary() {
        for (label in listOf("Atlas", "Bricks")) {
            // Apps reach home through the launcher intent query and are also installed, as in the
            // survey test.
            shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                ResolveInfo().apply {
                    nonLocalizedLabel = label
                    activityInfo = ActivityInfo().apply { packageName = "app.$label"; name = "app.$label.Main"; applicationInfo = ApplicationInfo().apply { packageName = "app.$label" } }
                })
            shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
                packageName = "app.$label"
                applicationInfo = ApplicationInfo().apply { packageName = "app.$label" }
            })
        }
        // The apps were added after the activity started, so home's list is reloaded; Bricks
        // appearing shows that the reload finished.
        scope.home.reload()
        awaitText("Bricks")
        // Three Atlas opens and one Bricks open give the counts asserted below.
        repeat(3) { openFromHome("Atlas") }
        openFromHome("Bricks")

        settingsRow(R.string.survey_app_overuse_title)
        awaitText(activity.getString(R.string.survey_app_overuse_title))
        // Both show "~0 h", since only milliseconds pass between the opens.
        assertEquals(listOf("Atlas\nOpened 3 times · ~0 h", "Bricks\nOpened 1 times · ~0 h"), texts().filter { it.contains("\n") })
        assertTrue(click("Atlas") && click(activity.getString(R.string.button_confirm_selection)))
        shadowOf(Looper.getMainLooper()).idle()
        val answers = scope.database.query("SELECT question_reference, answer FROM Survey ORDER BY question_reference", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + "=" + c.getInt(1) else null }.toList() }
        // Only Atlas was selected, so Bricks is stored with answer 0.
        assertEquals(listOf("app.Atlas/app.Atlas.Main=1", "app.Bricks/app.Bricks.Main=0"), answers)

        settingsRow(R.string.dialog_debug_dump_usage)
        awaitText("Number of ... used apps")
        // The usage dump lists each app with its open count, in this case Atlas (3) before Bricks
        // (1).
        assertTrue(texts().any { it.endsWith("Atlas (3)\nBricks (1)") })
    }

    /** A local analytics server: refuses a clock more than five minutes off its own, else answers with the device's data link. */
    private fun startServer(clockOffset: Long = 0): String {
        // Port 0 lets the system choose a free port; the base URL is built from the port actually
        // bound.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${http.address.port}"
        http.createContext("/data-request") { exchange ->
            val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
            // The skew is the request's timestamp minus the server's clock shifted by clockOffset.
            // With an offset of 3,600,000 the skew is about minus one hour, past five minutes, so
            // the answer is 409.
            val skew = request.getValue("timestamp").jsonPrimitive.long - (System.currentTimeMillis() + clockOffset)
            // The 409 body carries CLOCK_NOT_IN_SYNC; a 200 answer gives base/data/ followed by
            // the request's device_id.
            val (code, body) = if (Math.abs(skew) > 5 * 60_000L) 409 to """{"error":{"status":"CLOCK_NOT_IN_SYNC"}}"""
            else 200 to """{"url":"$base/data/${request.getValue("device_id").jsonPrimitive.content}"}"""
            // A length of 0 makes HttpServer send the body chunked, so its size need not be known
            // in advance.
            exchange.sendResponseHeaders(code, 0)
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        http.start()
        server = http
        return base
    }

    /** Opens the settings sheet (as home's settings row does) and taps its [row]. */
    private fun settingsRow(row: Int) {
        // Opens the settings screen directly through the dialog manager instead of tapping home's
        // row.
        scope.dialogManager.openScope(DialogRequest(SettingsScreen))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(click(activity.getString(row)))
    }

    private fun requestMyData(serverUrl: String) {
        // Committed before the row is tapped, so the request goes to this URL.
        scope.preferences.edit().putString(AnalyticsPresenter.KEY_SERVER_URL, serverUrl).commit()
        settingsRow(R.string.analytics_request_data)
    }

    @Test
    fun requestMyDataShowsTheServersLinkAndOpensIt() {
        val base = startServer()
        requestMyData(base)
        awaitText(activity.getString(R.string.analytics_request_data_successful_summary))
        assertTrue(click(activity.getString(R.string.analytics_request_data_open)))
        // The link is started through the application, so the intent is on the application's
        // shadow, not the activity's.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith("$base/data/"))
    }

    @Test
    fun requestMyDataWithoutAServerSaysSo() {
        // Binds a free port and closes it at once, so a connection to that port is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        requestMyData("http://127.0.0.1:$closedPort")
        awaitText(activity.getString(R.string.error_no_server_connection))
    }

    @Test
    fun requestMyDataWithAnEmptyServerSettingSaysThereIsNone() {
        // An empty server setting shows the same message as a server that cannot be reached.
        requestMyData("")
        awaitText(activity.getString(R.string.error_no_server_connection))
    }

    @Test
    fun requestMyDataWithTheClockOffOffersTheClockSettings() {
        // The server's clock runs one hour ahead, which is beyond the five minutes it allows.
        requestMyData(startServer(clockOffset = 3600_000L))
        awaitText(activity.getString(R.string.analytics_request_clock_not_in_sync))
        assertTrue(click(activity.getString(R.string.analytics_request_open_clock_settings)))
        // The clock-settings button starts the system's date settings screen.
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(activity.application).nextStartedActivity.action)
    }

    @Test
    fun debugDialogsShowTheirTextAndCopyIt() {
        settingsRow(R.string.dialog_debug_dump_usage)
        awaitText("Number of ... used apps")
        // Closes every open dialog before the next settings row is opened.
        scope.dialogManager.dismissAll(false, 0)
        // A purchase with order id GPA.1234 and sku "pro", which the order-id dialog shows.
        sql("INSERT INTO Purchase (purchase_token, sku, purchase_time, order_id, jwt, flags) VALUES ('t', 'pro', 0, 'GPA.1234', NULL, 0)")
        settingsRow(R.string.dialog_debug_order_id)
        awaitText("Order ID: GPA.1234")
        assertTrue(click(activity.getString(R.string.button_copy)))
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The copied text begins with the order id line followed by the product line taken from
        // the sku.
        assertTrue(clip.getItemAt(0).text.startsWith("Order ID: GPA.1234\nProduct: pro"))
    }
}
