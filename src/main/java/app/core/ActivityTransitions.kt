package app.core

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

object ActivityTransitions {
    @JvmField
    val showInterpolator: Interpolator = DecelerateInterpolator()

    @JvmField
    val hideInterpolator: Interpolator = AccelerateInterpolator()

    /** Options that open an activity growing from [view]; null without a view. */
    @JvmStatic
    fun makeOptions(view: View?): Bundle? =
        view?.let { ActivityOptions.makeClipRevealAnimation(it, 0, 0, it.width, it.height).toBundle() }

    /** Options for an activity opened with no view to start from. */
    @JvmStatic
    fun defaultOptions(context: Context): Bundle? =
        ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
}
