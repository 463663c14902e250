/*
 * Gives an icon view a square size taken from a dimension resource, chosen by the row mode.
 */
package app.core

import android.widget.ImageView

/** Sizes a row's icon view for its mode (1 one-line rows, 2 stacked rows, 3 small action rows). */
class TileIconLoader {
    fun load(view: ImageView?, mode: Int) {
        view ?: return
        // Only mode 3 gets the small size; modes 1 and 2, and any other value, get the regular
        // size.
        val size = view.resources.getDimensionPixelSize(if (mode == 3) dralalio.launcher.R.dimen.tile_small_icon_size else dralalio.launcher.R.dimen.tile_icon_size)
        // The existing layout params are changed in place; a view with no params keeps its size.
        view.layoutParams?.let { it.width = size; it.height = size }
    }
}
