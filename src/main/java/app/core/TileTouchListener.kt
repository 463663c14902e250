/*
 * A touch listener that passes a row's holder to home's drag start when the first finger goes
 * down.
 */
package app.core

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** A touch on a row's drag handle starts dragging the row; without a holder it only lets the touch through. */
class TileTouchListener @JvmOverloads constructor(
    private val host: AppScope,
    private val holder: TileAdapter.TileHolder? = null,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN starts a drag; moves, ups and any touch without a holder return at
        // once.
        if (holder == null || event.actionMasked != MotionEvent.ACTION_DOWN) return false
        host.home.startDrag(holder)
        // Always returns false, so the view still gets the event and its own click and long-press
        // handling runs alongside the drag.
        return false
    }
}
