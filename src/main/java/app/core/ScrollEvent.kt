/*
 * One mutable object serves every notification. scrolled overwrites the list height and first
 * offset, then passes this same object to each listener in registration order, so listeners must
 * read the values before the next scroll.
 */
package app.core

import android.content.Context
import android.graphics.PointF

/**
 * The home list's scroll state that the scrollbar follows: the list's height ([y]), the first
 * visible row's offset ([height]), the touch [anchor] and the display [scale].
 */
class ScrollEvent(@JvmField val context: Context) {
    interface Listener {
        fun onScrolled(event: ScrollEvent)

        fun onScrollEnded(event: ScrollEvent)
    }

    @JvmField
    val metrics = ScrollMetrics()

    @JvmField
    var y = 0f

    @JvmField
    var height = 0

    @JvmField
    val anchor = PointF()

    @JvmField
    val scale = context.resources.displayMetrics.density

    @JvmField
    val listeners = ArrayList<Listener>()

    fun scrolled(listHeight: Float, firstOffset: Int) {
        y = listHeight
        height = firstOffset
        listeners.forEach { it.onScrolled(this) }
    }
}
