/*
 * Shows a countdown to endTimeMillis in the offer's timer view, once per second, stopping after
 * showing zero.
 */
package app.core

import dralalio.launcher.R
import java.text.DecimalFormat
import kotlinx.coroutines.delay

private suspend fun runOfferCountdown(
    endTimeMillis: Long,
    offer: PromoOffer.PromoOfferViews,
    resources: PromoOffer
) {
    // Pads each field to two digits; larger values, such as 120 days, keep every digit.
    val formatter = DecimalFormat("00")
    // Re-sync the remaining time with the clock every 100 ticks.
    while (true) {
        // A past end time clamps to 0, so zero is shown once and the function returns.
        var diff = (endTimeMillis - System.currentTimeMillis()) / 1000
        if (diff < 0) diff = 0
        var cycle = 0
        // Each tick only decrements locally, so delay drift builds up for at most 100 seconds
        // before the outer loop recomputes.
        while (cycle < 100) {
            val seconds = diff % 60
            val minutes = (diff / 60) % 60
            val hours = (diff / 3600) % 24
            val days = diff / (3600 * 24)
            // For diff = 100000, days 1 and hours 3 give "27:46:40".
            val remaining = if (days > 3) {
                "${formatter.format(days)}:${formatter.format(hours)}:${formatter.format(minutes)}:${formatter.format(seconds)}"
            } else {
                "${formatter.format(days * 24 + hours)}:${formatter.format(minutes)}:${formatter.format(seconds)}"
            }
            offer.timerView.text = resources.context.getString(
                R.string.purchase_pro_offer_ends_in,
                remaining
            )
            if (diff == 0L) return
            delay(1000)
            diff--
            cycle++
        }
    }
}
