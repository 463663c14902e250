/*
 * View helpers that return a view's screen bounds and inflate a layout without attaching it.
 */
package app.core

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** The view's place on the screen. */
fun View.getBounds(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // Uses the current width and height, so before layout the rect is empty at the view's
    // position.
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/** Inflates [layout] for this group, unattached. */
fun ViewGroup.inflate(layout: Int): View = ViewUtils.inflate(this, layout, false, 2)
