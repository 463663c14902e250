/*
 * Turns device rotation into a 3D tilt of a view. Each game rotation vector reading is compared
 * with the previous rotation matrix, and the pitch and roll changes are added into tiltX and
 * tiltY. applyTilt then maps those totals onto rotationX and rotationY. When the phone stays still
 * past a short deadline, reset hands the current rotation to two springs that pull the view back
 * to zero. Sensor input is ignored until onAnimationEnd sees both springs stopped.
 */
package app.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import java.util.Arrays
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class TiltEffect(context: Context, view: View, eventSource: ViewGroup) : SensorEventListener,
    DynamicAnimation.OnAnimationEndListener {
    val view: View
    val xSpring: SpringAnimation
    val ySpring: SpringAnimation
    var tiltX = 0f
    var tiltY = 0f
    var springX = 0f
    var springY = 0f
    var maxFlingVelocity = 0f
    lateinit var sensorManager: SensorManager
    var rotationSensor: Sensor? = null
    var listening = false
    val rotationMatrix = FloatArray(9)
    val angleChange = FloatArray(3)
    val lastRotationMatrix = FloatArray(9)
    /**
     * Sensor timestamp in nanoseconds after which a still phone triggers the auto-return; -1 means
     * no deadline is pending.
     */
    var tiltDeadline: Long = -1
    var autoReturn = true
    lateinit var velocityTracker: VelocityTracker
    var lastTimestamp: Long = 0
    var ignoreSensor = false

    /**
     * Registers for rotation updates at a 50000 µs (50 ms) sampling period and replaces the
     * velocity tracker; the listening flag makes repeated calls do nothing.
     */
    fun startListening() {
        if (listening) return
        listening = true
        rotationSensor?.let { sensorManager.registerListener(this, it, 50000) }
        velocityTracker.recycle()
        velocityTracker = VelocityTracker.obtain()
    }

    /**
     * Starts both springs from the given rotation toward the spring force's zero target and clears
     * the tilt totals and the previous rotation matrix. Sensor input stays blocked until both
     * springs finish, so new readings cannot overwrite the animation.
     */
    fun reset(x: Float, y: Float) {
        springX = 0.0f
        springY = 0.0f
        tiltX = 0f
        tiltY = 0f
        Arrays.fill(lastRotationMatrix, 0.0f)
        xSpring.setStartValue(x)
        ySpring.setStartValue(y)
        xSpring.start()
        ySpring.start()
        tiltDeadline = -1
        ignoreSensor = true
    }

    /**
     * Clamps each total to ±π/4, doubles it and takes the sine, so rotation peaks at 0.1 × 180 =
     * 18 degrees; for example, a tilt of 0.2 rad gives sin(0.4) × 18 ≈ 7.0 degrees.
     */
    fun applyTilt() {
        view.rotationX =
            (sin(
                clamp(
                    tiltX + springX,
                    (-PI / 4).toFloat(),
                    (PI / 4).toFloat()
                ).toDouble() * 2.0
            ) * 0.1 * 180.0).toFloat()
        view.rotationY =
            (sin(
                clamp(tiltY + springY, (-PI / 4).toFloat(), (PI / 4).toFloat()).toDouble() * 2.0
            ) * 0.1 * 180.0).toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        if (ignoreSensor) return
        if (event != null && event.sensor.type == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
            SensorManager.getAngleChange(
                angleChange,
                rotationMatrix,
                lastRotationMatrix
            )
            System.arraycopy(
                rotationMatrix,
                0,
                lastRotationMatrix,
                0,
                lastRotationMatrix.size - 0
            ) // lastRotationMatrix is now current matrix
            val angles = angleChange
            val totalChange: Double = hypot(
                angles[1].toDouble(), angles[2].toDouble()
            ) // for determining how fast the phone is moving currently
            // Event timestamps are in nanoseconds, so avgSpeed is in radians per nanosecond.
            val avgSpeed = totalChange / abs(event.timestamp - lastTimestamp)
            // The first usable reading only records its timestamp; if its first two angle changes
            // are zero, lastTimestamp stays 0 and the next reading is treated as first again.
            if (lastTimestamp == 0L) {
                if (angleChange[0] == 0.0f && angleChange[1] == 0.0f) return
                lastTimestamp = event.timestamp
                return
            }
            lastTimestamp = event.timestamp
            // 2e-10 rad/ns equals 0.2 rad/s; slower motion counts as still and can trigger the
            // spring return once the deadline has passed.
            if (avgSpeed < 0.0000000002) {
                if (tiltDeadline != -1L && tiltDeadline < lastTimestamp && autoReturn) {
                    reset(view.rotationX, view.rotationY)
                }
                return
            }
            // 1000 × 100000 ns = 100 ms of stillness allowed before the auto-return.
            tiltDeadline = lastTimestamp + (1000 * 100000).toLong()

            // Angle change indices 1 and 2 are pitch and roll, added into the totals with inverted
            // sign.
            tiltX -= angleChange[1]
            tiltY -= angleChange[2]
            applyTilt()
        }
    }

    override fun onAnimationEnd(
        animation: DynamicAnimation<*>?,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        // Both springs report here, so sensor input resumes only after the later of the two stops.
        if (!ySpring.isRunning && !xSpring.isRunning) {
            ignoreSensor = false
        }
    }

    companion object {
        private fun clamp(value: Float, min: Float, max: Float): Float {
            return max(min.toDouble(), min(value.toDouble(), max.toDouble())).toFloat()
        }
    }

    init {
        this.view = view
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
        velocityTracker = VelocityTracker.obtain()
        // One force object serves both springs: target 0 degrees, damping ratio 0.5 (below 1, so
        // the view overshoots before settling) and stiffness 200.
        val springForce = SpringForce(0.0f)
        springForce.dampingRatio = 0.5f
        springForce.stiffness = 200.0f
        xSpring = SpringAnimation(
            view,
            DynamicAnimation.ROTATION_X
        )
        xSpring.spring = springForce
        xSpring.addEndListener(this)
        // Spring values are limited to ±25 degrees, wider than the 18-degree peak that applyTilt
        // can set.
        xSpring.setMinValue(-25.0f * 1)
        xSpring.setMaxValue(25.0f * 1)
        ySpring = SpringAnimation(
            view,
            DynamicAnimation.ROTATION_Y
        )
        ySpring.spring = springForce
        ySpring.addEndListener(this)
        ySpring.setMinValue(-25.0f * 1)
        ySpring.setMaxValue(25.0f * 1)
        val yTrackerBase = PointTracker()
        val yTrackerTip = PointTracker()
        val xTrackerBase = PointTracker()
        val xTrackerTip = PointTracker()
        val density = context.resources.displayMetrics.density
        maxFlingVelocity =
            ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
        // Touches on eventSource go to TiltTouchListener, which receives this effect, four point
        // trackers and the screen density.
        val touchListener = TiltTouchListener(
            this@TiltEffect,
            yTrackerBase,
            yTrackerTip,
            xTrackerBase,
            xTrackerTip,
            density
        )
        eventSource.setOnTouchListener(touchListener)
    }
}
