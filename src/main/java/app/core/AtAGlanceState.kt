package app.core

/** What the at-a-glance tile shows: the latest [snapshot] of event, weather, battery and schedule. */
class AtAGlanceState {
    data class Snapshot(
        @JvmField val event: CalendarEvent?,
        @JvmField val weather: CycleItem?,
        @JvmField val battery: BatteryMonitor.BatteryInfo?,
        @JvmField val schedule: Schedule?,
    )

    @JvmField
    var snapshot = Snapshot(null, null, null, null)
}
