/*
 * A tile holder that inflates the media layout and looks up its text, artwork and button views
 * once. It keeps two prepared icons for the play button's states and a slot for the running
 * artwork load.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.Job

/** The media tile's holder: title, subtitle, artwork and the transport buttons. */
class MediaTileHolder(host: AppScope, callback: TileHolderCallback, parent: ViewGroup) :
    TileAdapter.TileHolder(host, callback, ViewUtils.inflate(parent, R.layout.home_tile_media, false, 2), true) {
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.header_text_view)

    @JvmField
    val subtitleView: TextView = itemView.findViewById(R.id.secondary_text_view)

    @JvmField
    val artworkView: ImageView = itemView.findViewById(R.id.icon_image_view)

    @JvmField
    val playButton: ImageView = itemView.findViewById(R.id.action_play)

    @JvmField
    val skipNextButton: ImageView = itemView.findViewById(R.id.action_skip_next)

    @JvmField
    val skipPreviousButton: ImageView = itemView.findViewById(R.id.action_skip_previous)

    /**
     * Built once per holder from the parent's context, for use when the play button's state is
     * shown.
     */
    @JvmField
    val playIcon: IconFactory = IconFactory.Creator.createIcon(IconFactory.Companion, R.drawable.ic_music_note_24dp, parent.context, 0f, 4)

    @JvmField
    val pauseIcon: IconFactory = IconFactory.Creator.createIcon(IconFactory.Companion, R.drawable.ic_switch_on_24dp, parent.context, 0f, 4)

    /**
     * The artwork load running for this holder, if any; this class neither sets nor cancels it.
     */
    @JvmField
    var loadJob: Job? = null

    init {
        // Each transport button reports its taps through the holder callback, along with this
        // holder.
        callback.attachClickListener(this, playButton)
        callback.attachClickListener(this, skipNextButton)
        callback.attachClickListener(this, skipPreviousButton)
    }

    /**
     * Null clears the image.
     */
    fun setArtwork(drawable: Drawable?) = artworkView.setImageDrawable(drawable)
}
