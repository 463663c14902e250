/*
 * Reads the system's usage event stream for a time window and keeps only activity-resumed events
 * that have a class name. Each kept event becomes a UsageEvent, whose componentKey has the same
 * shape as UsageApp.getComponentKey so the two can be matched.
 */
package app.core

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.os.Process
import android.os.UserManager

/** The system's usage events (UsageStatsManager): when an app's activity came to the foreground. */
class UsageEventDao(private val manager: UsageStatsManager) {
    class UsageEvent(@JvmField val component: ComponentName, @JvmField val timestamp: Long, @JvmField val eventType: Int) {
        /** The app as the App rows key it: the component in this user's profile (its serial number). */
        fun componentKey(profiles: UserManager) = Pair(component, profiles.getSerialNumberForUser(Process.myUserHandle()))
    }

    /** The activities resumed between [begin] and [end], in time order. */
    fun resumedActivities(begin: Long, end: Long): List<UsageEvent> {
        // begin and end are in milliseconds since the epoch; a null result gives an empty list.
        val events = manager.queryEvents(begin, end) ?: return emptyList()
        val result = ArrayList<UsageEvent>()
        while (events.hasNextEvent()) {
            // getNextEvent fills the object passed to it, so each event gets a fresh one before
            // its fields are copied.
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            val className = event.className
            // Skips every other event type and any resume without a class name.
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED && className != null) {
                // The stored eventType is always ACTIVITY_RESUMED in this list.
                result.add(UsageEvent(ComponentName(event.packageName, className), event.timeStamp, event.eventType))
            }
        }
        return result
    }
}
