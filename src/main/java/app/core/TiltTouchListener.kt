/*
 * Turns a finger's offset from its down point into tilt targets on a TiltEffect, and on release
 * hands the finger's speed to that effect's springs. The four PointTracker objects hold the down
 * point and the current point for each axis. They are passed in, so the caller that creates the
 * listener can read the same positions.
 */
package app.core

import android.view.MotionEvent
import android.view.View

/** Where a touch is along one axis. */
class PointTracker {
    @JvmField
    var position = 0f
}

/**
 * Tilts [effect]'s view with a drag: d dp from where the finger went down ([yBase], [xBase]) to
 * where it is ([yTip], [xTip]) tilt it by d / 400 rad, a vertical drag around X, a horizontal one
 * around Y. On release the springs take it back to flat, starting at the finger's speed.
 */
class TiltTouchListener(
    private val effect: TiltEffect,
    private val yBase: PointTracker,
    private val yTip: PointTracker,
    private val xBase: PointTracker,
    private val xTip: PointTracker,
    private val density: Float,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The tracker is reused across gestures and cleared on every down, so velocity from an
        // earlier gesture never carries over.
        val tracker = effect.velocityTracker
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                tracker.clear()
                // The down point becomes the zero of the tilt; until the first move, the spring
                // targets are left as they were.
                xBase.position = event.x
                yBase.position = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                xTip.position = event.x
                yTip.position = event.y
                // Vertical offset drives rotation about X, with the sign flipped. Example: at
                // density 2, a 200 px drag down is 100 dp, which sets springX to -0.25.
                effect.springX = -(yTip.position - yBase.position) / density / DP_PER_RADIAN
                // Horizontal offset drives rotation about Y with no flip. Example: at density 2.5,
                // a 400 px drag right is 160 dp, which sets springY to 0.4.
                effect.springY = (xTip.position - xBase.position) / density / DP_PER_RADIAN
                effect.applyTilt()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The up or cancel event is added before computing, so the final segment counts
                // toward the velocity.
                tracker.addMovement(event)
                // The unit 1000 gives pixels per second, capped at the effect's maxFlingVelocity.
                tracker.computeCurrentVelocity(1000, effect.maxFlingVelocity)
                // Near flat, applyTilt turns 1 rad of tilt into 36 degrees of rotation.
                effect.xSpring.setStartVelocity(-tracker.yVelocity / density / DP_PER_RADIAN * 36f)
                // Uses the same dp-to-radian conversion as the move branch, scaled by 36. Example:
                // 800 px/s at density 2 is 400 dp/s, which is 1 rad/s and a start velocity of 36.
                effect.ySpring.setStartVelocity(tracker.xVelocity / density / DP_PER_RADIAN * 36f)
                // reset receives the view's current rotations, so the release starts from where
                // the drag left the view.
                effect.reset(effect.view.rotationX, effect.view.rotationY)
                // Returns here so the up event is not added to the tracker a second time below.
                return true
            }
        }
        // Down, move and any other action, such as an extra pointer, are fed to the tracker.
        tracker.addMovement(event)
        // Always consumes the touch, so the view's own touch handling, including clicks, never
        // sees it.
        return true
    }

    private companion object {
        /**
         * 400 dp of drag equals 1 rad of target tilt.
         */
        const val DP_PER_RADIAN = 400f
    }
}
