package dralalio.launcher.scrollbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import app.core.ScrollbarController

/** The home scrollbar's track, drawn by its [ScrollbarController]; hidden when disabled. */
class ScrollbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var scrollbar: ScrollbarController? = null

    /** No overscroll glow on home: the scrollbar shows the position instead. */
    inner class ScrollbarEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int) = EdgeEffect(view.context).apply { color = Color.TRANSPARENT }
    }

    fun setScrollbar(controller: ScrollbarController) {
        scrollbar = controller
    }

    fun setScrollbarEnabled(enabled: Boolean) {
        visibility = if (enabled) VISIBLE else GONE
    }

    fun getTextColorOnWallpaper(): Int = Color.WHITE

    fun getTextShadowColorOnWallpaper(): Int = 0x80000000.toInt()

    override fun onDraw(canvas: Canvas) {
        val controller = scrollbar ?: return
        if (controller.fadeAlpha <= 0f) return
        controller.textPaint.alpha = (controller.fadeAlpha * 255).toInt()
        controller.sections.forEachIndexed { index, section ->
            val label = section.item?.label?.toString() ?: return@forEachIndexed
            val y = controller.trackRect.top + controller.sectionSpacing * (index + 1) - controller.sectionTrackHeight
            canvas.drawText(label, controller.trackRect.left + controller.textOffsetX, y, controller.textPaint)
        }
    }
}
