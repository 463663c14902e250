/*
 * Rebuilds the at-a-glance snapshot from the agenda, the stored weather, the battery and the time,
 * then asks home's adapter to rebind the tile. It registers on the clock and on home's lifecycle
 * when built, and holds the battery receiver only between onStart and onStop.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateUtils

/**
 * What the at-a-glance tile shows: the latest [snapshot] of event, weather, battery and schedule.
 * It is made again on each clock tick and battery broadcast while home is started, and when the
 * agenda or the battery setting changes; the tile is then bound again.
 */
class AtAGlanceState(private val scope: AppScope) : LifecycleListener, ClockDisplay.TimeListener {
    data class Snapshot(
        @JvmField val event: CalendarEvent?,
        @JvmField val weather: CycleItem?,
        @JvmField val battery: BatteryMonitor.BatteryInfo?,
        @JvmField val schedule: Schedule?,
    )

    @JvmField
    var snapshot = Snapshot(null, null, null, null)

    /** The weather the tile shows (WeatherUpdater fills it in), or null. */
    @JvmField
    var weather: CycleItem? = null

    /** The tile's height below its clock (or its agenda), set when the tile is bound. */
    @JvmField
    var offset = 0

    /** The tile's agenda: its next event, and the events hidden. */
    @JvmField
    val eventController = AgendaSettings(scope, this)

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = update()
    }

    init {
        scope.clockDisplay.listeners.add(this)
        scope.lifecycleCallbacks.listeners.add(this)
    }

    override fun onStart() {
        // The battery broadcast is sticky, so registering delivers the current state at once and
        // update runs on every start.
        scope.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * Must pair with onStart, because unregistering a receiver that is not registered throws.
     */
    override fun onStop() = scope.unregisterReceiver(batteryReceiver)

    override fun onTimeTick(tick: Long) = update()

    fun update() {
        val now = System.currentTimeMillis()
        val event = eventController.nextEvent(now)
        eventController.visibleEvent = event
        eventController.eventVisible = event != null
        // The battery is read only while its setting is on; otherwise the snapshot carries null.
        val battery = if (scope.preferences.getBoolean(BatteryMonitor.KEY_SHOW_BATTERY, false)) BatteryMonitor.read(scope) else null
        snapshot = Snapshot(event, weather, battery, Schedule(now, now + DateUtils.MINUTE_IN_MILLIS))
        // Finds the first tile of view type 2; when none is in the list, indexOfFirst gives -1 and
        // nothing is rebound.
        val position = scope.home.adapter.tiles.indexOfFirst { it.viewType == 2 }
        if (position >= 0) scope.home.adapter.notifyItemChanged(position)
    }
}
