/*
 * Finds the event the at-a-glance tile shows and handles the tile's actions. nextEvent asks the
 * calendar provider for instances within the next day and returns the first one that has not
 * ended. It skips calendars listed in a comma-separated preference and events the user hid. hide
 * records an event id in memory and makes the owner update. openAgenda opens the calendar app at
 * the shown event's start.
 */
package app.core

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.text.format.DateUtils
import dralalio.launcher.R

/**
 * The agenda of the at-a-glance tile: the next event of the coming day from the calendar provider,
 * leaving out the calendars of the filter (CALENDAR_ID_FILTER, stored by CalendarFilterSaver) and
 * the events hidden with a long press; [openAgenda] opens the calendar app.
 */
class AgendaSettings(@JvmField val scope: AppScope, @JvmField val owner: AtAGlanceState) {
    /** Whether the tile shows an event, and which one ([visibleEvent]). */
    @JvmField
    var eventVisible = false

    @JvmField
    var visibleEvent: CalendarEvent? = null

    /**
     * Event ids hidden during this object's life; they are kept only in memory, so a new
     * AgendaSettings starts with none hidden.
     */
    private val hidden = HashSet<Long>()

    /** The first event that has not ended at [now]; null without the calendar permission. */
    fun nextEvent(now: Long): CalendarEvent? {
        if (scope.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) return null
        // A stored value of 3,,x,7 yields [3, 7]. An unset or empty value gives an empty list,
        // since the empty string splits into one blank part that toLongOrNull drops.
        val filter = filter()
        // The window runs from now to one day later, and rows are read in the order the provider
        // returns them.
        CalendarContract.Instances.query(scope.contentResolver, PROJECTION, now, now + DateUtils.DAY_IN_MILLIS)?.use { c ->
            while (c.moveToNext()) {
                // Columns follow PROJECTION: 0 id, 1 begin, 2 end, 3 title, 4 calendar id. An
                // event ending exactly at now counts as ended, so end 1000 at now 1000 is skipped.
                if (c.getLong(2) <= now || c.getLong(4) in filter || c.getLong(0) in hidden) continue
                return CalendarEvent().apply {
                    time = CalendarEvent.Time(c.getLong(1), c.getLong(2))
                    details = CalendarEvent.Details(c.getLong(0), c.getString(3), c.getLong(4))
                }
            }
        }
        return null
    }

    /** The calendars whose events the tile leaves out. */
    fun filter() = scope.preferences.getString(KEY_CALENDAR_ID_FILTER, null).orEmpty().split(',').mapNotNull { it.toLongOrNull() }

    /** Leaves [event] off the tile from now on. */
    fun hide(event: CalendarEvent?) {
        if (event != null) hidden.add(event.details.id)
        // Runs even for a null event, so the owner refreshes either way.
        owner.update()
    }

    /** Opens the calendar app at the shown event's start, or at the current time. */
    fun openAgenda() {
        val time = visibleEvent?.time?.start ?: System.currentTimeMillis()
        // The provider's time path with the start in milliseconds appended is the usual way to
        // open a calendar app at that moment.
        val uri = ContentUris.appendId(CalendarContract.CONTENT_URI.buildUpon().appendPath("time"), time).build()
        try {
            scope.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ToastMessages.showToast(scope, R.string.error_app_not_available, scope, 0)
        }
    }

    private companion object {
        const val KEY_CALENDAR_ID_FILTER = "dralalio.launcher.key.CALENDAR_ID_FILTER"

        val PROJECTION = arrayOf(
            CalendarContract.Instances._ID, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
            CalendarContract.Instances.TITLE, CalendarContract.Instances.CALENDAR_ID,
        )
    }
}
