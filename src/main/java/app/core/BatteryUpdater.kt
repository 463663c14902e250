/*
 * A suspending loop that ticks about once a second while the battery text view stays attached.
 * Each pass rereads the battery and redraws only on a change, and rewrites clock and date only
 * when the minute differs; the holder and the Ref boxes carry that state across passes and across
 * runs.
 */
package app.core

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Keeps the "show battery" preview (ClockWidgetBinder) live while it is on screen: the battery
 * line from the sticky battery broadcast, faded in once, and the clock and date at each new minute.
 */
class BatteryUpdater(
    private val batteryText: TextView,
    private val battery: BatteryHolder,
    private val fadedIn: Ref.BooleanRef,
    private val host: DialogHost,
    private val batteryIcon: ImageView,
    private val calendar: Calendar,
    private val clockView: TextView,
    private val clockDisplay: ClockDisplay,
    private val minute: Ref.IntRef,
    private val dateView: TextView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A do-while, so the first pass always runs, even before the view is attached.
        do {
            val info = BatteryMonitor.read(host.context)
            // A null reading keeps the old line shown.
            if (info != null && info != battery.info) {
                battery.info = info
                batteryText.text = info.text
                batteryIcon.visibility = if (info.charging) View.VISIBLE else View.GONE
            }
            // The fade-in runs once per shared flag, whether or not a reading came back.
            if (!fadedIn.element) {
                fadedIn.element = true
                batteryText.animate().alpha(1f)
            }
            calendar.timeInMillis = System.currentTimeMillis()
            // Example: from 10:04:59 to 10:05:00 the minute goes from 4 to 5 and clock and date
            // are redrawn; the other ticks of that minute change nothing.
            if (calendar.get(Calendar.MINUTE) != minute.element) {
                minute.element = calendar.get(Calendar.MINUTE)
                clockView.text = DateFormat.format(clockDisplay.timePatternWithoutAmPm, calendar)
                dateView.text = clockDisplay.formatDate()
            }
            // delay suspends, so cancelling the caller's scope ends the loop here.
            delay(1000L)
        } while (batteryText.isAttachedToWindow)
    }
}
