/*
 * Static helpers for Java callers: layout inflation with an attach override, and a view's
 * rectangle on the screen.
 */
package app.core

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Inflates [layout] for [parent]; bit 2 of [mask] leaves it unattached. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, attach: Boolean, mask: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, if (mask and 2 != 0) false else attach)

    /** [view]'s bounds on the screen. */
    @JvmStatic
    fun getViewBounds(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The origin comes from getLocationOnScreen and the size is the view's current size: a
        // view at (40, 120) that is 200 by 50 gives (40, 120, 240, 170).
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
