/*
 * Groups the launcher's animation settings: alpha fades for swapping a view's content, and the
 * ActivityOptions bundles for starting activities. Fade-outs accelerate and fade-ins decelerate,
 * over 300 ms by default. Starting from a view scales the new activity up from that view's bounds,
 * and basic options are the fallback callers can ask for. Several names lead to the same two
 * option builders.
 */
package app.core

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

object ActivityTransitions {
    /** The fades of a view's content change ([fadeOut], [fadeIn]). */
    val transitions get() = this

    @JvmField
    val interpolator: Interpolator = android.view.animation.AccelerateDecelerateInterpolator()

    /**
     * Both fades return the animator so callers can chain an end action; a faded-out view stays in
     * the layout at alpha 0.
     */
    fun fadeOut(view: View, duration: Long = 300L): android.view.ViewPropertyAnimator =
        view.animate().alpha(0f).setDuration(duration).setInterpolator(hideInterpolator)

    fun fadeIn(view: View, duration: Long = 300L): android.view.ViewPropertyAnimator =
        view.animate().alpha(1f).setDuration(duration).setInterpolator(showInterpolator)

    @JvmField
    val showInterpolator: Interpolator = DecelerateInterpolator()

    @JvmField
    val hideInterpolator: Interpolator = AccelerateInterpolator()

    /** An activity started from [view] grows out of it; null without a view or while it has no size. */
    @JvmStatic
    fun makeOptions(view: View?): Bundle? =
        if (view == null || view.width == 0 || view.height == 0) null
        else ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()

    @JvmStatic
    fun makeDefaultOptions(context: Context): Bundle = ActivityOptions.makeBasic().toBundle()

    /** The callers' other names for [makeOptions] and [makeDefaultOptions]. */
    fun makeSceneTransitionAnimation(view: View?): Bundle? = makeOptions(view)

    fun createDefaultOptions(context: Context): Bundle = makeDefaultOptions(context)

    @JvmStatic
    fun defaultOptions(context: Context): Bundle? = makeDefaultOptions(context)
}
