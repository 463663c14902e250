/*
 * A track view that holds no state of its own. Position, sections, paint and fade all live in the
 * ScrollbarController set on it; its touch handling updates that controller and its drawing reads
 * it.
 */
package dralalio.launcher.scrollbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import app.core.ScrollbarController

/** The home scrollbar's track, drawn by its [ScrollbarController]; hidden when disabled. */
class ScrollbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var scrollbar: ScrollbarController? = null

    /** No overscroll glow on home: the scrollbar shows the position instead. */
    inner class ScrollbarEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {
        /**
         * Each edge gets a real EdgeEffect with a transparent colour, so overscroll still runs but
         * draws nothing visible.
         */
        override fun createEdgeEffect(view: RecyclerView, direction: Int) = EdgeEffect(view.context).apply { color = Color.TRANSPARENT }
    }

    fun setScrollbar(controller: ScrollbarController) {
        scrollbar = controller
    }

    fun setScrollbarEnabled(enabled: Boolean) {
        // GONE, unlike INVISIBLE, also gives up the layout space.
        visibility = if (enabled) VISIBLE else GONE
    }

    fun getTextColorOnWallpaper(): Int = Color.WHITE

    fun getTextShadowColorOnWallpaper(): Int = 0x80000000.toInt()

    /**
     * A touch that goes down on the track drags: the section under the finger is shown by the
     * handle and the list jumps to its first row; lifting the finger hides the handle. Touches
     * beside the track go on to the list.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no controller set, touches pass through to the views below.
        val controller = scrollbar ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on ACTION_DOWN means this view gets no more events of that
                // gesture, so MOVE and UP never reach it.
                if (controller.sections.isEmpty() || !controller.trackRect.contains(event.x, event.y)) return false
                // The drag is pending while the finger stays down.
                controller.isPending = true
                drag(controller, event.y)
            }
            MotionEvent.ACTION_MOVE -> drag(controller, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                controller.isPending = false
                controller.hideScrollbar(true)
            }
        }
        return true
    }

    private fun drag(controller: ScrollbarController, y: Float) = with(controller) {
        isDragging = true
        touchY = y
        updateOffset(true)
        // The index is the distance below the track top divided by the spacing, then clamped. With
        // a top of 100 and a spacing of 50, y 260 gives 3.2, so index 3; y 40 gives -1, clamped to
        // 0.
        activeSectionIndex = ((y - trackRect.top) / sectionSpacing).toInt().coerceIn(0, sections.size - 1)
        currentSection = sections[activeSectionIndex]
        scrollbarHandle.setCurrentSection(currentSection)
        updateHandlePosition()
        updateVisibility()
        // One follow-up poll at a time: scrollToCurrentSection posts the next one.
        handler.removeCallbacks(pollRunnable)
        scrollToCurrentSection()
    }

    override fun onDraw(canvas: Canvas) {
        val controller = scrollbar ?: return
        if (controller.fadeAlpha <= 0f) return
        // fadeAlpha times 255, cut to an int: 0.5 gives 127.
        controller.textPaint.alpha = (controller.fadeAlpha * 255).toInt()
        // A section without a label is skipped, but its index still places the sections after it.
        controller.sections.forEachIndexed { index, section ->
            val label = section.item?.label?.toString() ?: return@forEachIndexed
            // Each label sits at the end of its slot less the track height: a top of 100, a
            // spacing of 50 and a height of 10 give 140 for the first.
            val y = controller.trackRect.top + controller.sectionSpacing * (index + 1) - controller.sectionTrackHeight
            canvas.drawText(label, controller.trackRect.left + controller.textOffsetX, y, controller.textPaint)
        }
    }
}
