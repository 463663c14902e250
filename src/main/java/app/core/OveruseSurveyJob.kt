package app.core

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Builds a seven-day usage tally per app by merging stored intervals with resumed-activity events
 * and clipping them against recorded sessions. It then shows a non-cancelable survey dialog that
 * lists the top apps by open count and rounded hours.
 */
suspend fun UsageStatsHost.OveruseSurveyJob() {
    val now: Long
    val weekAgo: Long
    // Both bounds come from the same Calendar instance, so the window ends exactly at now.
    // DAY_OF_YEAR arithmetic rolls correctly across year boundaries.
    run {
        val calendar = Calendar.getInstance()
        now = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        weekAgo = calendar.timeInMillis
    }

    // Interval store and DAO reads run on the IO dispatcher; the tally and sort run there too,
    // before the dialog is built.
    val topApps = withContext(Dispatchers.IO) {
        val storedIntervals = intervalStore.getItemsInRange(weekAgo, now)
        val events = database.eventDao()
            .resumedActivities(weekAgo, now)
        val sessions = database.sessionDao()
            .loadRange(weekAgo, now)

        // Lookup from component key to app key; if two apps share a component key, the later pair
        // wins.
        val allApps = mapOf(
            *launcherModel.apps.getAll()
                .map { app -> Pair(app.componentKey, app.appKey) }
                .toTypedArray()
        )

        // Events whose component isn't a known launcher app are dropped instead of producing
        // intervals.
        val eventIntervals = events.mapNotNull { event ->
            val appKey = allApps[event.componentKey(launcherModel.profiles)] ?: return@mapNotNull null
            UsageInterval(event.timestamp, event.eventType, 0, appKey, 0)
        }

        val intervals = ArrayList<UsageInterval>().apply {
            addAll(storedIntervals)
            addAll(eventIntervals)
        }
        // The walk below assumes chronological order. sortBy is stable, so on equal timestamps
        // stored intervals stay ahead of event intervals.
        intervals.sortBy { interval -> interval.timestamp }

        val totalDurationPerApp = mutableMapOf<AppKey, UsageStatsHost.UsageTotals>()
        // The iterator is shared across loop passes, so sessions are only ever advanced, never
        // revisited; this relies on sessions arriving in start order.
        val sessionsIterator = sessions.iterator()
        // With no intervals or no sessions the map stays empty and the dialog lists no apps.
        if (intervals.isNotEmpty() && sessions.isNotEmpty()) {
            var currentInterval = intervals.first()
            var currentSession = sessionsIterator.next()

            // Each interval is timed when its successor is reached; the last interval in the
            // window adds only its open (after the loop).
            for (i in 1 until intervals.size) {
                val nextInterval = intervals[i]

                // Skips sessions that end at or before the current interval starts.
                while (sessionsIterator.hasNext() &&
                    (currentSession.startDate + currentSession.durationMs) <= currentInterval.timestamp
                ) {
                    currentSession = sessionsIterator.next()
                }

                // The interval ends at the next one, or at the end of the session it falls into
                val endDate = when {
                    nextInterval.timestamp < (currentSession.startDate + currentSession.durationMs) ->
                        nextInterval.timestamp
                    currentSession.startDate < currentInterval.timestamp &&
                            (currentSession.startDate + currentSession.durationMs) > currentInterval.timestamp ->
                        currentSession.startDate + currentSession.durationMs
                    else -> null
                }

                val appKey = currentInterval.app
                // An open is counted even when no duration can be assigned.
                val totals = totalDurationPerApp.getOrPut(appKey) { UsageStatsHost.UsageTotals(0L, 0) }
                totals.openCount += 1
                if (endDate != null) {
                    val intervalDuration = endDate - currentInterval.timestamp
                    // Throws if the end precedes the start; sorting makes both chosen ends no
                    // earlier than the current timestamp.
                    require(intervalDuration >= 0)
                    // Spans of two hours (7,200,000 ms) or longer add no time.
                    if (intervalDuration < 2 * 60 * 60 * 1000) totals.totalDuration += intervalDuration
                }
                currentInterval = nextInterval
            }
            totalDurationPerApp.getOrPut(currentInterval.app) { UsageStatsHost.UsageTotals(0L, 0) }.openCount += 1
        }

        val sortedTotals = totalDurationPerApp.entries.sortedByDescending { entry -> entry.value }
        // Apps no longer found are dropped before take(5), so at most five items remain.
        sortedTotals.mapNotNull { (appInfoHash, value) ->
            val app = launcherModel.apps.findByKey(appInfoHash, true)
                ?: return@mapNotNull null
            UsageStatsHost.AppUsageItem(app, value.openCount, value.totalDuration)
        }.take(5)
    }

    dialogManager.showAndAwait { builder ->
        val selection = Ref.BooleanRef()
        builder.cancelable = false
        builder.setTitle(R.string.survey_app_overuse_title)
        builder.setMessage(R.string.survey_app_overuse_message)

        fun getDurationText(duration: Long): String {
            val quantity =
                (duration.toFloat() / 3600000L).roundToInt()
            return context.run {
                getString(
                    R.string.approximated_number,
                    resources.getQuantityString(
                        R.plurals.duration_hours_shortest,
                        quantity,
                        quantity
                    )
                )
            }
        }

        System.currentTimeMillis()

        for (tp in topApps) {
            val appHash = tp.app
            val openCount = tp.openCount
            val totalDuration = tp.totalDuration
            builder.addItem(
                appHash,
                label = appHash.label,
                informativeText = context.getString(
                    R.string.survey_app_overuse_app_info_text,
                    context.getString(R.string.dialog_top_apps_open_count, openCount),
                    getDurationText(totalDuration)
                ), actionOnClick = AppItemClickAction(appHash, null))
        }
        builder.resultHandler = OveruseSurveyResultHandler(selection, topApps, this)
        builder.cancelable = false
        builder.dismissOnAction = false

        builder.setPositiveButton(R.string.button_confirm_selection, onClickAction = ConfirmSelectionAction(selection))
        builder.setNegativeButton(R.string.survey_answer_decline, DeclineSurveyAction(this))
        builder.setFooter(
            builder.context.getText(R.string.survey_part_of_wellbeing_initiative),
            true
        )
    }
}
