/*
 * Fades a duration label out, rewrites it as hours and minutes, fades it back in, waits two
 * seconds and then shows a dialog. A class wraps this suspend function as a coroutine body that
 * Java code can launch. A private helper turns each view fade into a suspension point so the steps
 * run strictly in order.
 */
package app.core

import android.widget.TextView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun animateDurationLabel(
    durationView: TextView,
    host: DialogHost,
    durationMillis: Long,
    dispatcher: DialogBuilder.Builder,
    stage: VisibilityState,
) {
    await(ActivityTransitions.transitions.fadeOut(durationView))

    // Minutes are the remainder after whole hours, so 5_400_000 ms gives 1 hour and 30 minutes.
    val hours = (durationMillis / 3_600_000L).toInt()
    val minutes = (durationMillis % 3_600_000L / 60_000L).toInt()

    val resources = host.context.resources
    // The count is passed twice: once to pick the plural form and once as the format argument.
    val hoursText = resources.getQuantityString(
        R.plurals.duration_hours_shortest,
        hours,
        hours,
    )
    val minutesText = resources.getQuantityString(
        R.plurals.duration_minutes_shortest,
        minutes,
        minutes,
    )
    durationView.text = "$hoursText $minutesText"

    await(ActivityTransitions.transitions.fadeIn(durationView, 300L))

    // The dialog is shown only after the fade-in ends plus two seconds; cancelling the coroutine
    // before then skips it.
    delay(2000L)
    dispatcher.show(stage.dialogManager)
}

/** [animateDurationLabel] as the body of a coroutine that Java code launches. */
class DurationLabelAnimator(
    private val durationView: TextView,
    private val host: DialogHost,
    private val durationMillis: Long,
    private val dispatcher: DialogBuilder.Builder,
    private val stage: VisibilityState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        animateDurationLabel(durationView, host, durationMillis, dispatcher, stage)
}

/** Suspends until [animator] ends (or is cancelled); cancelling the coroutine cancels the animation. */
private suspend fun await(animator: ViewPropertyAnimator) = suspendCancellableCoroutine { cont ->
    animator.setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Clearing the listener keeps later animations on the same view from calling this
            // continuation again.
            animator.setListener(null)
            if (cont.isActive) cont.resume(Unit)
        }
    })
    cont.invokeOnCancellation { animator.cancel() }
}
