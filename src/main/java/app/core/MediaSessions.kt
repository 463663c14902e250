/*
 * Builds home's media tile from the active sessions. tiles() registers for session changes once
 * and finds the first controller whose token matches a posted notification's media session. An
 * unchanged session keeps its tile; otherwise the old tile is released and a new one is built.
 * Session changes reload home, and a tile's own updates rebind its row.
 */
package app.core

import android.app.Notification
import android.content.ComponentName
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import dralalio.launcher.notification.NotificationListener

/**
 * The active media sessions (seen through the notification listener's access) and the media tile
 * of the first one whose app has posted its media notification.
 */
class MediaSessions(private val scope: AppScope) : MediaPlayerItem.Listener, MediaSessionManager.OnActiveSessionsChangedListener {
    /** A session's [controller], its [position] among the active ones and its media [notification]. */
    class Session(@JvmField val controller: MediaController, @JvmField val position: Int, @JvmField val notification: NotificationItem?)

    private val manager = scope.context.getSystemService(MediaSessionManager::class.java)
    private val listener = ComponentName(scope.context, NotificationListener::class.java)
    private var registered = false
    private var tile: MediaPlayerItem? = null

    /** The media tile for home; none without a playing app's notification or without notification access. */
    fun tiles(): List<MediaPlayerItem> {
        val controllers = try {
            // Registration counts only once a call succeeds; if it throws, registered stays false
            // and the next call tries again.
            if (!registered) manager.addOnActiveSessionsChangedListener(this, listener)
            registered = true
            manager.getActiveSessions(listener)
        } catch (e: SecurityException) {
            emptyList()
        }
        // Any null link, such as a listener that is not running, gives an empty list and so no
        // tile.
        val notifications = NotificationListener.instance?.badges?.map?.values?.flatMap { it.notifications }.orEmpty()
        for ((position, controller) in controllers.withIndex()) {
            // A session with no posted notification is skipped, so a later session can still
            // supply the tile.
            val notification = notifications.firstOrNull {
                it.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION, MediaSession.Token::class.java) == controller.sessionToken
            } ?: continue
            val current = tile
            // Same token: the tile and its callbacks stay, and only the notification is swapped.
            if (current != null && current.mediaController.sessionToken == controller.sessionToken) {
                current.notificationItem = notification
                return listOf(current)
            }
            release()
            return listOf(MediaPlayerItem(scope, Session(controller, position, notification), this).also { tile = it })
        }
        release()
        return emptyList()
    }

    private fun release() {
        // Removes the tile's media callback and theme observer; it does nothing when there is no
        // tile.
        tile?.let {
            it.mediaController.unregisterCallback(it.callback)
            scope.services.theme.removeObserver(it)
        }
        tile = null
    }

    /** The tile's session changed: its row is bound again. */
    override fun onUpdate(mediaPlayerItem: MediaPlayerItem, playbackChanged: Boolean) {
        val position = scope.home.adapter.tiles.indexOf(mediaPlayerItem)
        // A tile that is not in the adapter (index -1) is ignored.
        if (position >= 0) scope.home.adapter.notifyItemChanged(position)
    }

    override fun onActiveSessionsChanged(controllers: List<MediaController>?) = scope.home.reload()
}
