/*
 * Copies each frame's animated value into ScrollbarController fields, then has the controller
 * reposition its handle and offset.
 */
package app.core

import android.animation.ValueAnimator

/** Moves the scrollbar while its press (0) or release (1) animation runs. */
class AnimationUpdateListener(
    private val controller: ScrollbarController,
    private val animator: ValueAnimator,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Read as a Float, so the animator must animate float values.
        val fraction = animator.animatedValue as Float
        if (kind == 0) {
            controller.fadeAlpha = fraction
            // A value of 0.5 with pressedOffset 20 gives an offset of 10.
            controller.pressOffsetX = fraction * controller.pressedOffset
        } else {
            controller.decayRate = fraction
        }
        controller.updateHandlePosition()
        controller.updateOffset(true)
    }
}
