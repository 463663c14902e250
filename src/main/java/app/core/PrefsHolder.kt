/*
 * Registers itself for permission results on construction, so a granted calendar permission
 * reopens the page and refreshes the at-a-glance state. Building the page queries the calendar
 * provider for id and name. Each calendar gets a switch that starts on unless its id is in the
 * agenda filter. The switches share one set of on ids, and every flip saves the whole set with the
 * full id list, refreshes the at-a-glance state and marks onboarding flag 1 done.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/**
 * The calendars page (the events on home and the calendar filter); Koin hands out one. It lists the
 * calendar provider's calendars, each with a switch: the events of the calendars switched off stay
 * off the tile (CalendarFilterSaver stores them). Once a calendar is switched, the calendar card
 * (onboarding bit 1) is done.
 */
class PrefsHolder(@JvmField val scope: AppScope) : Converter<DialogBuilder.Builder, Unit>, AppState.DialogResult {
    init {
        scope.appState.resultListeners.add(this)
    }

    /** Opens the page; without the calendar permission it asks for it first, and opens once it is granted. */
    fun show() {
        if (scope.permissions.hasPermission(Manifest.permission.READ_CALENDAR)) {
            DialogManager.showDialog(scope.dialogManager, DialogRequest(this), false, 0, 6)
        } else {
            // With no host activity, nothing is asked and no page opens.
            scope.hostActivity?.requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR), REQUEST_READ_CALENDAR)
        }
    }

    override fun convert(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.pref_calendars)
        DialogBuilder.Builder.`setMessageChecked$default`(builder, R.string.pref_calendar_home_events_explanation, false, 2)
        // Insertion order keeps the provider's row order for the rows. A null name becomes an
        // empty label, and a null cursor gives no rows.
        val calendars = LinkedHashMap<Long, String>()
        scope.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, PROJECTION, null, null, null)?.use { c ->
            while (c.moveToNext()) calendars[c.getLong(0)] = c.getString(1).orEmpty()
        }
        val filter = scope.agendaSettings.filter()
        // Example: calendars 1, 2 and 3 with filter {2} start with the on set {1, 3}; switching 3
        // off then saves {1}.
        val checked = calendars.keys.filterTo(LinkedHashSet()) { it !in filter }
        for ((id, name) in calendars) {
            DialogBuilder.Builder.setRow(builder, builder.rows.size, 0, name, 0, null, null, { on: Boolean ->
                if (on) checked.add(id) else checked.remove(id)
                CalendarFilterSaver(this, calendars.keys.toList()).invoke(checked)
                scope.atAGlanceState.update()
                scope.onboarding.setFlag(1L, true)
            }, id in checked, 24, null)
        }
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }

    override fun onPermissionResult(activity: Activity, requestCode: Int, permission: String, granted: Boolean): Boolean {
        // Returning false leaves other request codes to the other listeners.
        if (requestCode != REQUEST_READ_CALENDAR) return false
        if (granted) show()
        // The tile reads the calendar only with the permission, so it follows at once as after a switch.
        if (granted) scope.atAGlanceState.update()
        return true
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = false

    private companion object {
        const val REQUEST_READ_CALENDAR = 5406
        val PROJECTION = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
    }
}
