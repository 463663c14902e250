/*
 * Posts notifications for one fake chat app to the notification listener. It checks which
 * notifications become rows, in what order, whether the app gets a dot, and how a messaging
 * notification groups its lines. The lazily built AppUsage uses the same package and process-user
 * serial as the posted notifications, so loadBadges and findSingleBadge match them to it. rows
 * enables dots, connects a listener and posts everything before loading. tearDown resets the
 * listener's static instance and callback between tests.
 */
package app.core

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.os.Process
import android.service.notification.StatusBarNotification
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** How notifications are ranked, grouped and turned into rows. */
@RunWith(RobolectricTestRunner::class)
class NotificationRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.chat"
    /**
     * Lazy, so the application scope is fetched only once a test runs, after Robolectric has set
     * up the application.
     */
    private val app by lazy {
        val scope = LauncherApplication.from(context)
        AppUsage(scope, AppSlot().apply {
            packageName = pkg
            className = "$pkg.Main"
            label = "Chat"
            user = scope.userManager.getSerialNumberForUser(Process.myUserHandle())
        })
    }

    @After
    fun tearDown() {
        NotificationListener.instance = null
        NotificationListener.callback = null
    }

    private fun builder(title: String) = Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title)

    /** Posts the notifications to a connected listener and returns the titles of the rows made of them. */
    private fun rows(vararg notifications: Notification): List<String> {
        // commit writes synchronously, so the setting is stored before the scope and listener are
        // set up.
        context.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true).commit()
        val scope = LauncherApplication.from(context)
        val service = Robolectric.buildService(NotificationListener::class.java).create().get()
        service.onListenerConnected()
        // Each notification's id is its index and its post time is 1000 plus the index, so later
        // arguments are newer; the uid 10001 is the same for all.
        notifications.forEachIndexed { id, notification ->
            val sbn = StatusBarNotification(pkg, pkg, id, null, 10001, 0, notification, Process.myUserHandle(), null, 1000L + id)
            shadowOf(service).addActiveNotification(sbn)
            service.onNotificationPosted(sbn)
        }
        // Row titles are read from each loaded item's content, in the order loadBadges returns
        // them.
        return runBlocking { scope.notifications.loadBadges(scope, app, BadgeLayout(0)) }.map { it.item.content.title.toString() }
    }

    @Test
    fun messagesRankFirstOngoingLastMediaNotAtAll() {
        val rows = rows(
            builder("Ongoing").setOngoing(true).build(),
            builder("Plain").build(),
            builder("Media").setStyle(Notification.MediaStyle()).build(),
            builder("Message").setCategory(Notification.CATEGORY_MESSAGE).build(),
        )
        // The message was posted last yet ranks first, so the order is not post time, and the
        // media notification gives no row at all.
        assertEquals(listOf("Message", "Plain", "Ongoing"), rows)
    }

    @Test
    fun aGroupSummaryGivesWayToItsChildren() {
        val rows = rows(
            builder("Summary").setGroup("g").setGroupSummary(true).setSortKey("a").build(),
            builder("Child").setGroup("g").setSortKey("b").build(),
            builder("Other").build(),
        )
        // A group summary is left out when a child of its group is present, and a summary on its
        // own makes no row either.
        assertEquals(listOf("Child", "Other"), rows)
        assertEquals(emptyList<String>(), rows(builder("Alone").setGroup("h").setGroupSummary(true).build()))
    }

    @Test
    fun anOngoingNotificationGivesNoDot() {
        rows(builder("Ongoing").setOngoing(true).build())
        // The ongoing notification is posted through rows, yet findSingleBadge is expected to
        // return null for the app.
        assertNull(LauncherApplication.from(context).notifications.findSingleBadge(app))
    }

    @Test
    fun consecutiveMessagesOfOneSenderShareALine() {
        val ann = android.app.Person.Builder().setName("Ann").build()
        val bob = android.app.Person.Builder().setName("Bob").build()
        val notification = builder("Team").setStyle(Notification.MessagingStyle(android.app.Person.Builder().setName("Me").build())
            .setConversationTitle("Team").addMessage("Hi", 1, ann).addMessage("Ready?", 2, ann)
            .addMessage("Yes", 3, bob).addMessage("Go", 4, ann)).build()
        val sbn = StatusBarNotification(pkg, pkg, 1, null, 10001, 0, notification, Process.myUserHandle(), null, 1L)
        // The item is built straight from the notification without a listener, which is enough to
        // render its message lines.
        val item = NotificationItem(context, sbn, ChannelInfo.of(sbn, null), emptyList(), false)
        // Ann's two consecutive messages are joined with a newline. Bob's message in between
        // starts a new line, so Ann's last message gets a line of its own.
        assertEquals(listOf("Ann: Hi\nReady?", "Bob: Yes", "Ann: Go"), item.renderState.messageLines.map { "${it.sender}: ${it.text}" })
    }
}
