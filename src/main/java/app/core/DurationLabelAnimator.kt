package app.core

import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.delay

internal suspend fun animateDurationLabel(
    durationView: TextView,
    host: DialogHost,
    durationMillis: Long,
    dispatcher: DialogBuilder.Builder,
    stage: VisibilityState,
) {
    // Fading out first hides the text swap, so the new label only appears during the fade-in.
    await(ActivityTransitions.transitions.fadeOut(durationView))

    // Seconds are dropped: 5_430_000 ms gives 1 hour and 30 minutes.
    val hours = (durationMillis / 3_600_000L).toInt()
    val minutes = (durationMillis % 3_600_000L / 60_000L).toInt()

    val resources = host.context.resources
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

    delay(2000L)
    dispatcher.show(stage.neutralAction)
}
