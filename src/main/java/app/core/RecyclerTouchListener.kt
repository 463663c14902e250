/*
 * Compares each move with the last point it acted on. Past the touch slop, it sends peek when
 * pulling down at the list's top and hide otherwise, then restarts from that point. It always
 * returns false, so the list still gets every touch.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import dralalio.launcher.model.ScrollCommand
import dralalio.launcher.scrollbar.ScrollbarView
import kotlin.math.abs

/**
 * Watches touches on the home list: a downward pull at the top of the list peeks the status bar,
 * any scroll hides it again.
 */
class RecyclerTouchListener(
    private val context: Context,
    private val itemData: ItemData,
    private val scrollbarView: ScrollbarView,
    private val home: HomeList,
    private val touchSlop: Int,
) : View.OnTouchListener {
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - downY
                if (abs(dy) > touchSlop) {
                    itemData.send(if (dy > 0 && !view.canScrollVertically(-1)) ScrollCommand.PEEK_STATUS_BAR else ScrollCommand.HIDE_STATUS_BAR)
                    // Example: with slop 8, a touch down at 100 that moves to 110 at the top sends
                    // peek; the next command needs another 8 pixels of movement.
                    downY = event.y
                }
            }
        }
        return false
    }
}
