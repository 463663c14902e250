/*
 * Keeps a spinning icon's drawable in step with its visible side. The shared face holder lets each
 * update swap drawables only when the side changes, and the end action resets it.
 */
package app.core

import android.animation.ValueAnimator
import android.widget.ImageView

/**
 * Turns [icon] over while it spins: between 90 and 270 degrees its back shows, [item]'s overlay
 * (or its icon when it has none). [face] holds the side shown, 0 the front and 1 the back.
 */
class SpinUpdateListener(
    private val item: SpinningIconItem,
    private val face: IntWrapper,
    private val icon: ImageView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The range is inclusive and applies to the raw angle: 120 gives the back, 300 the front,
        // and the angle is not reduced modulo 360.
        val side = if (icon.rotationY in 90f..270f) 1 else 0
        if (side != face.value) {
            face.value = side
            icon.setImageDrawable(if (side == 1) item.overlayDrawable ?: item.icon else item.icon)
        }
    }
}

/** Ends [item]'s spin: [icon] flat again with its front ([face] 0) showing. */
class SpinEndAction(
    private val item: SpinningIconItem,
    private val face: IntWrapper,
    private val icon: ImageView,
) : Runnable {
    override fun run() {
        icon.rotationY = 0f
        if (face.value != 0) icon.setImageDrawable(item.icon)
        face.value = 0
        item.spinning = false
        item.animator = null
    }
}
