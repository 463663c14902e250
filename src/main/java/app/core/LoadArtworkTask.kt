/*
 * A suspend block for one media tile. The IO dispatcher decodes the large icon, and the later
 * steps run back in the calling coroutine's context, so the item is updated before the holder
 * shows anything.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the media notification's large icon off the main thread and shows it in the tile's [holder]. */
class LoadArtworkTask(
    private val item: MediaPlayerItem,
    private val holder: MediaTileHolder,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val icon = withContext(Dispatchers.IO) { item.notificationItem.notification.getLargeIcon()?.loadDrawable(item.context) }
        // Loaded once: later binds show the kept icon.
        item.cachedIcon = icon
        item.loadArtworkAsync = false
        // A notification without a large icon, or one that fails to load, gets the item's
        // placeholder.
        holder.setArtwork(icon ?: item.getPlaceholderIcon())
    }
}
