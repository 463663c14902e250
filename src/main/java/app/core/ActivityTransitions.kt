package app.core

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

object ActivityTransitions {
    @JvmField
    val showInterpolator: Interpolator = DecelerateInterpolator()

    @JvmField
    val hideInterpolator: Interpolator = AccelerateInterpolator()
}
