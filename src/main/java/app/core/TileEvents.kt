/*
 * Drag callbacks that change no state: selecting a row writes a Timber debug line, and icon drops
 * return false without touching the view.
 */
package app.core

import android.widget.ImageView
import timber.log.Timber

/** What happens to rows while the user drags them. */
class TileEvents {
    fun onTileSelected() = Timber.d("tile selected")

    /** A dragged icon dropped onto a row's icon; not taken: the row keeps its icon. */
    fun handleIconDrop(iconId: Long, tile: TileModel, view: ImageView): Boolean = false
}
