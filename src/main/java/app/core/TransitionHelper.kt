/*
 * Wraps TransitionManager so a layout's next visibility changes fade, in or out.
 */
package app.core

import android.transition.Fade
import android.transition.TransitionManager
import android.view.ViewGroup

/** Which way the views of a [TransitionHelper] change go: in or out of sight. */
enum class VisibilityEvent { Shown, Hidden }

/**
 * Stateless. beginDelayedTransition only animates changes made inside layout before the next
 * frame, so call it just before changing visibility. With Shown, views that disappear in the same
 * change are not faded, and with Hidden the reverse.
 */
object TransitionHelper {
    /** Fades the visibility changes made next in [layout]'s views in ([VisibilityEvent.Shown]) or out. */
    @JvmStatic
    fun beginTransitionV2(layout: ViewGroup, event: VisibilityEvent) =
        TransitionManager.beginDelayedTransition(layout, Fade(if (event == VisibilityEvent.Shown) Fade.IN else Fade.OUT))
}
