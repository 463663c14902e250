/*
 * Builds one usage-session row for an activity, fixing the time zone offset at the session start
 * and leaving flags at 0.
 */
package dralalio.launcher.usage.activity

import app.core.UsageSession
import java.util.TimeZone

/**
 * A row of the Activity table (entity ActivityEntity) with all its columns; [UsageSession] is the part the overuse
 * survey reads. An activity of [type] that began at startDate, with the time zone offset of that moment.
 */
class UsageActivityEntry(@JvmField val type: Int, startDate: Long) : UsageSession() {
    /**
     * Milliseconds east of UTC in the default zone at startDate, so any daylight saving in force
     * at that moment is counted.
     */
    @JvmField
    val timeZoneOffset: Int = TimeZone.getDefault().getOffset(startDate)

    @JvmField
    val flags = 0

    init {
        this.startDate = startDate
    }

    companion object {
        /** An app opened from home; its open is counted in the Oc table under the same type. */
        const val TYPE_APP_LAUNCH = 1
    }
}
