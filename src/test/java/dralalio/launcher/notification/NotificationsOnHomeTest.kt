/*
 * Sets up a home that lists two fake apps, Chat and Mail. setUp turns on the dots preference and
 * connects the listener before it builds home. Each test posts StatusBarNotifications by hand: it
 * adds them to the shadow's active list, then calls the listener's own callbacks. It then lays the
 * list out at a fixed size and reads the visible text. After a cancel, the tests deliver the
 * removal callback themselves. tearDown clears the listener's static fields.
 */
package dralalio.launcher.notification

import android.app.Notification
import android.app.PendingIntent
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
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.core.BadgeItem
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** Notifications from the manifest's listener on home, the app pop-up and the previews setting. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsOnHomeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.chat"
    private lateinit var service: NotificationListener
    private lateinit var home: HomeActivity
    private lateinit var controller: ActivityController<HomeActivity>

    @Before
    fun setUp() {
        // Only Chat ever receives notifications, so Mail's row stays as the row without a dot.
        for ((label, app) in listOf("Chat" to pkg, "Mail" to "com.example.mail")) {
            val info = ResolveInfo()
            info.nonLocalizedLabel = label
            info.activityInfo = ActivityInfo().apply {
                packageName = app
                name = "$app.Main"
                applicationInfo = ApplicationInfo().apply { packageName = app }
            }
            shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
        }
        // Written before home is built; the previews test later sees this same key turn false.
        context.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true).commit()
        service = Robolectric.buildService(NotificationListener::class.java).create().get()
        service.onListenerConnected()
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
        idle()
    }

    @After
    fun tearDown() {
        // These companion fields outlive a single test, so they are cleared to keep the next test
        // from seeing this test's listener.
        NotificationListener.instance = null
        NotificationListener.callback = null
    }

    /**
     * Thirty rounds of looper work with 10 ms sleeps, so work finished on other threads has time
     * to post back.
     */
    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun post(id: Int, notification: Notification): StatusBarNotification {
        // Arguments are package, op package, id, no tag, uid 10001, initial pid 0, the
        // notification, the current user, no override group key and the post time; the keys
        // compared later derive from these.
        val sbn = StatusBarNotification(pkg, pkg, id, null, 10001, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis())
        // Added to the shadow's active list first, so activeNotifications already holds it when
        // the listener reacts to the post.
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)
        idle()
        return sbn
    }

    private fun builder(title: String, text: String) = Notification.Builder(context, "c")
        .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text)

    private fun laidOut(): ViewGroup {
        val recycler = home.getMainLayout().recyclerView
        // Tall enough that every row these tests look for is laid out and present among the
        // children.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 3000)
        return recycler
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE adds no text, and neither does anything inside it, so hidden
        // rows and hidden parts do not count.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun row(text: String): View {
        val recycler = laidOut()
        // first throws when no laid-out row contains the exact text.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { text in texts(it) }
    }

    private fun badgeRows() = home.appComponent.home.adapter.tiles.filterIsInstance<BadgeItem>()

    private fun active() = service.activeNotifications.map { it.key }

    @Test
    fun postedNotificationsShowOpenAndDismiss() {
        val open = Intent(Intent.ACTION_VIEW).setPackage(pkg)
        val ann = post(1, builder("Ann", "Lunch at noon?")
            .setContentIntent(PendingIntent.getActivity(context, 1, open, PendingIntent.FLAG_IMMUTABLE)).build())
        val bob = post(2, builder("Bob", "See you").build())

        val shown = texts(laidOut())
        // A row shows title and text joined by a bullet. The list itself is the failure message,
        // so a failing check shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Ann • Lunch at noon?", "Bob • See you")))
        // Index 2 of the relative compound drawables is the end drawable, where the dot sits.
        assertNotNull(row("Chat").findViewById<TextView>(R.id.header_text_view).compoundDrawablesRelative[2])

        // Clicking the row sends its content intent, and the intent's package reaches the started
        // activity.
        row("Ann • Lunch at noon?").performClick()
        assertEquals(open.getPackage(), shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getPackage())

        val recycler = home.getMainLayout().recyclerView
        val holder = recycler.getChildViewHolder(row("Bob • See you"))
        // The swipe is fed straight to the touch callback in the START direction. It cancels Bob
        // and leaves only Ann active, and the removal delivered next takes Bob's row away.
        home.appComponent.home.touchCallback.onSwiped(holder, ItemTouchHelper.START)
        assertEquals(listOf(ann.key), active())
        service.onNotificationRemoved(bob)
        idle()
        assertEquals(1, badgeRows().size)
    }

    /** The notification dot at the end of the app row labelled [label]. */
    private fun dot(label: String) = laidOut().let { recycler -> (0 until recycler.childCount).map { recycler.getChildAt(it) } }
        .mapNotNull { it.findViewById<TextView?>(R.id.header_text_view) }.first { it.text.toString() == label }.compoundDrawablesRelative[2]

    @Test
    fun aNotificationGivesItsAppsRowADotAtOnceAndItsRemovalTakesItAway() {
        // The dot is checked before any post, after one post and after the removal; Mail never
        // gets a dot.
        assertNull(dot("Chat"))
        val ann = post(1, builder("Ann", "Lunch at noon?").build())
        assertNotNull(dot("Chat"))
        assertNull(dot("Mail"))
        service.cancelNotification(ann.key)
        service.onNotificationRemoved(ann)
        idle()
        assertNull(dot("Chat"))
    }

    @Test
    fun messagingStyleShowsItsMessages() {
        val me = android.app.Person.Builder().setName("Me").build()
        post(3, Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setStyle(Notification.MessagingStyle(me).setConversationTitle("Team")
                .addMessage("Ready?", 1, android.app.Person.Builder().setName("Ann").build())
                .addMessage("Almost", 2, android.app.Person.Builder().setName("Bob").build()))
            .build())
        // The row is found by its conversation title; each message shows its sender's name and its
        // text.
        val shown = texts(row("Team"))
        assertTrue(shown.toString(), shown.containsAll(listOf("Ann", "Ready?", "Bob", "Almost")))
    }

    @Test
    fun turningPreviewsOffRemovesTheRows() {
        post(1, builder("Ann", "Lunch at noon?").build())
        assertEquals(1, badgeRows().size)
        // Long-pressing the notification row opens a menu of switches. The previews switch is the
        // one whose text begins with the previews string.
        row("Ann").performLongClick()
        idle()
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        fun switches(view: View): List<SwitchCompat> = when (view) {
            is SwitchCompat -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
            else -> emptyList()
        }
        val previews = switches(content).first { it.text.startsWith(context.getString(R.string.pref_notification_previews)) }
        assertTrue(previews.isChecked)
        // Turning the switch off drops every notification row and stores false under the dots key.
        previews.performClick()
        idle()
        assertTrue(badgeRows().isEmpty())
        assertFalse(home.appComponent.prefs.getBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true))
    }

    @Test
    fun appPopUpListsTheAppsNotificationsAndDismissesAll() {
        val ann = post(1, builder("Ann", "Lunch at noon?").build())
        val bob = post(2, builder("Bob", "See you").build())
        row("Chat").performLongClick()
        idle()
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        // The pop-up is the last child added to the content view. It is measured and laid out by
        // hand so its text can be read.
        val popUp = content.getChildAt(content.childCount - 1)
        (popUp as ViewGroup).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        popUp.layout(0, 0, 480, 3000)
        val shown = texts(popUp)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ann • Lunch at noon?", "Bob • See you")))
        // Returns the first view with a click listener whose visible text includes the label,
        // checking each parent before its children.
        fun find(view: View, text: String): View? = when {
            view.hasOnClickListeners() && text in texts(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }
        // Dismiss cancels both notifications. Once their removals arrive, both home and the
        // pop-up's list are empty.
        find(popUp, context.getString(R.string.button_dismiss))!!.performClick()
        assertTrue(active().isEmpty())
        service.onNotificationRemoved(ann)
        service.onNotificationRemoved(bob)
        idle()
        assertTrue(badgeRows().isEmpty())
        assertTrue((home.appComponent.dialogManager.getCurrent() as app.core.AppListPresenter).adapterState.entries.isEmpty())
    }

    /** The access card follows the access as it is when home comes back, whatever changed while it was stopped. */
    @Test
    fun accessChangedWhileHomeWasStoppedShowsOrTakesAwayTheAccessCardWhenHomeIsBack() {
        val card = context.getString(R.string.notification_onboarding_title)
        // Pauses and stops home, applies the change, then brings home back through restart, start
        // and resume, and reports whether the access card is shown.
        fun awayWhile(change: () -> Unit): Boolean {
            controller.pause().stop()
            change()
            controller.restart().start().resume()
            idle()
            return card in texts(laidOut())
        }
        // Losing the listener connection while home is away brings the card back, and regaining it
        // removes the card.
        assertTrue(awayWhile { service.onListenerDisconnected() })
        assertFalse(awayWhile { service.onListenerConnected() })
    }
}
