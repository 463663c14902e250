/*
 * Builds a playing media session and hands it to the notification listener through a media-style
 * notification. It then checks the home tile that shows the session and the commands its buttons
 * send. RecordingTransportControls is a Robolectric shadow that turns the controller's transport
 * calls into entries in a shared list, so clicks can be checked without a real player.
 * NotificationListener keeps static state and the list is a companion field, so tearDown clears
 * all three after every test. Everything is posted before home is built, and home is then idled so
 * the tile is bound when the recycler is laid out.
 */
package app.core

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSessionManager

/** The media tile on home: the playing session's title, and its play/pause and skip buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaTileTest.RecordingTransportControls::class])
class MediaTileTest {
    /** Records what the tile asks the session to do. */
    @Implements(MediaController.TransportControls::class)
    class RecordingTransportControls {
        @Implementation
        protected fun pause() { calls.add("pause") }

        @Implementation
        protected fun play() { calls.add("play") }

        @Implementation
        protected fun skipToNext() { calls.add("next") }

        companion object {
            /**
             * Companion state is shared by every instance and every test in the process, hence the
             * clear in tearDown.
             */
            val calls = ArrayList<String>()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.player"

    @After
    fun tearDown() {
        NotificationListener.instance = null
        NotificationListener.callback = null
        RecordingTransportControls.calls.clear()
    }

    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun mediaHolder(home: HomeActivity): MediaTileHolder {
        val recycler = home.getMainLayout().recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 1600)
        // single() fails the test unless exactly one bound row has a MediaTileHolder.
        return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }.filterIsInstance<MediaTileHolder>().single()
    }

    @Test
    fun playingSessionShowsATileThatControlsIt() {
        val info = ResolveInfo()
        info.nonLocalizedLabel = "Player"
        info.activityInfo = ActivityInfo().apply {
            packageName = pkg
            name = "$pkg.Main"
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
        // Registers the player package as a launcher app labelled Player, alongside the session it
        // owns.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
        val session = MediaSession(context, "player")
        val controller = MediaController(context, session.sessionToken)
        // The shadow controller holds the metadata and playback state the tile reads, since the
        // session itself never plays anything.
        val shadowController = Shadow.extract<ShadowMediaController>(controller)
        shadowController.setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").build())
        shadowController.setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
        // Adding the controller to the shadow session manager makes it appear among the active
        // sessions.
        Shadow.extract<ShadowMediaSessionManager>(context.getSystemService(MediaSessionManager::class.java)).addController(controller)
        val service = Robolectric.buildService(NotificationListener::class.java).create().get()
        service.onListenerConnected()
        // The notification comes from the player package and carries the session token in its
        // MediaStyle, which links it to the controller registered above.
        val sbn = StatusBarNotification(pkg, pkg, 7, null, 10002, 0, Notification.Builder(context, "media")
            .setSmallIcon(android.R.drawable.ic_media_play).setStyle(Notification.MediaStyle().setMediaSession(session.sessionToken)).build(),
            Process.myUserHandle(), null, System.currentTimeMillis())
        // addActiveNotification makes the shadow listener report the notification as active, but
        // onNotificationPosted still has to be called by hand.
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        var holder = mediaHolder(home)
        assertEquals("Song", holder.titleView.text.toString())
        assertEquals("Band", holder.subtitleView.text.toString())
        // While playing, the button shows the pause icon; assertSame checks that it is the very
        // drawable the holder keeps.
        assertSame(holder.pauseIcon, holder.playButton.drawable)

        // Clicking while playing sends pause, which the shadow records. The state does not change
        // by itself, so the test sets PAUSED and fires the callback by hand.
        holder.playButton.performClick()
        val paused = PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 0f).build()
        shadowController.setPlaybackState(paused)
        shadowController.executeOnPlaybackStateChanged(paused)
        idle()
        // The holder is looked up again after idling because the row may have been rebound to a
        // new holder.
        holder = mediaHolder(home)
        assertSame(holder.playIcon, holder.playButton.drawable)

        holder.skipNextButton.performClick()
        // Only pause and next are recorded, in click order; no play was sent.
        assertEquals(listOf("pause", "next"), RecordingTransportControls.calls)
    }
}
