/*
 * A view that draws a circle, with its visibility following the section set on it. The scroll
 * manager it is given is only stored.
 */
package dralalio.launcher.scrollbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.core.ScrollEvent
import app.core.SectionPositions

/** The round handle beside the scrollbar that shows the section under the finger. */
class ScrollbarHandle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF3D5AFE.toInt() }
    private var section: SectionPositions.Position? = null
    private var scrollManager: ScrollEvent? = null

    fun setScrollManager(manager: ScrollEvent) {
        scrollManager = manager
    }

    fun setCurrentSection(section: SectionPositions.Position?) {
        this.section = section
        // INVISIBLE, unlike GONE, keeps the handle's layout space.
        visibility = if (section == null) INVISIBLE else VISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (section == null) return
        // The radius is half the width, centred in the view: a width of 48 gives a radius of 24,
        // touching both sides.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
    }
}
