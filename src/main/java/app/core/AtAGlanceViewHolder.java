/*
 * Binds a home-screen tile to the shared at-a-glance snapshot. The constructor inflates the
 * layout, looks up its views, wires click and long-click handling, and then calls refresh once.
 * refresh compares each part of the current snapshot (the event with its schedule, the weather and
 * the battery) against the last bound snapshot held in current, and rewrites only the views whose
 * part differs. After binding, it records the snapshot and, when either integration setting is
 * enabled, broadcasts whether any event line is visible. getHasEvents reads that visibility back
 * from the views.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * At-A-Glance tile holder binding to the AtAGlanceState snapshot.
 */
public final class AtAGlanceViewHolder extends TileAdapter.TileHolder {
    public final TextView clock;
    public final TextView date;

    public final ImageView weatherIcon;
    public final TextView weatherTemperature;
    public final TextView batteryText;
    public final ImageView batteryIcon;

    public final TextView eventPrimary;
    public final TextView eventSecondary;

    public final View agendaContainer;

    public boolean pendingUpdate;
    /** Whether the clock is styled as the tiny clock (ClockAgendaItem restyles it on a change). */
    public boolean tinyClock;
    public final AppScope launcher;
    /**
     * Last snapshot bound by refresh; it is null until the first call, which makes every part
     * bind.
     */
    public AtAGlanceState.Snapshot current;

    public AtAGlanceViewHolder(AppScope app, TileHolderCallback callback, ViewGroup parent) {
        super(app, callback, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_tile_at_a_glance, parent, false), false, 8);

        launcher = app;
        View itemView = this.itemView;
        clock = itemView.findViewById(R.id.clock);
        date = itemView.findViewById(R.id.date);
        weatherIcon = itemView.findViewById(R.id.weather_icon);
        weatherTemperature = itemView.findViewById(R.id.weather_temperature);
        batteryText = itemView.findViewById(R.id.battery_text);
        batteryIcon = itemView.findViewById(R.id.battery_icon);
        ImageView screenTimeIcon = itemView.findViewById(R.id.screen_time_icon);
        eventPrimary = itemView.findViewById(R.id.event_text_primary);
        eventSecondary = itemView.findViewById(R.id.event_text_secondary);
        TextView screenTimeText = itemView.findViewById(R.id.screen_time_text);
        agendaContainer = itemView.findViewById(R.id.agenda_container);

        callback.attachClickListener(this, clock);
        callback.attachClickListener(this, agendaContainer);
        callback.attachLongClickListener(this, clock);
        callback.attachLongClickListener(this, agendaContainer);

        clock.setTypeface(app.fonts.getTypefaceHolder().typeface);

        Context context = itemView.getContext();
        IconFactory.Companion companion = IconFactory.Companion;
        batteryIcon.setImageDrawable(IconFactory.Companion.createIcon$default(companion,
                R.drawable.ic_flash_small_on_wallpaper, context, 0.0F, 4));
        screenTimeIcon.setImageDrawable(IconFactory.Companion.createIcon$default(companion,
                R.drawable.ic_smartphone_small_on_wallpaper, context, 0.0F, 4));

        // Must run after every view field is assigned; with current still null, it fills all parts
        // from the snapshot.
        refresh();

        itemView.setOnTouchListener(new TileTouchListener(app));
    }

    /**
     * True when refresh left either event line visible, which happens only for a non-empty title
     * or a non-empty formatted time.
     */
    public final boolean getHasEvents() {
        return eventPrimary.getVisibility() == View.VISIBLE
                || eventSecondary.getVisibility() == View.VISIBLE;
    }

    /**
     * Compares each part of the at-a-glance state's snapshot with the last bound one and updates
     * only the views whose part changed.
     */
    public final void refresh() {
        AtAGlanceState.Snapshot snapshot = host.atAGlanceState.snapshot;

        AtAGlanceState.Snapshot old = current;
        CalendarEvent oldEvent = old == null ? null : old.event;
        Schedule oldEventSchedule = old == null ? null : old.schedule;
        CalendarEvent event = snapshot.event;
        Schedule schedule = snapshot.schedule;
        CycleItem oldWeather = old == null ? null : old.weather;
        CycleItem weather = snapshot.weather;
        BatteryMonitor.BatteryInfo oldBattery = old == null ? null : old.battery;
        BatteryMonitor.BatteryInfo battery = snapshot.battery;
        CalendarEvent newEvent = event;
        
        long now = System.currentTimeMillis();

        // The ended-event test runs even when nothing else changed. With an unchanged snapshot
        // whose event ended at 10:00, a refresh at 10:05 still re-renders both lines via
        // formatTime(now), then stops at the equality check below.
        if (old == null || !Intrinsics.areEqual(oldEvent, newEvent) || !Intrinsics.areEqual(oldEventSchedule, schedule)
                || (newEvent != null && now > newEvent.time.end)) {
            String title = newEvent != null ? newEvent.details.title : null;
            // Each line is hidden, not blanked, when its text is null or empty.
            if (title != null && title.length() != 0) {
                eventPrimary.setVisibility(View.VISIBLE);
                eventPrimary.setText(title);
            } else {
                eventPrimary.setVisibility(View.GONE);
            }
            CharSequence time = newEvent != null ? newEvent.formatTime(now) : null;
            if (time != null && time.length() != 0) {
                eventSecondary.setVisibility(View.VISIBLE);
                eventSecondary.setText(time);
            } else {
                eventSecondary.setVisibility(View.GONE);
            }
        }

        // Stops here when the snapshot equals the last bound one, so weather, battery, current and
        // the broadcast are skipped; the event block above is the only part that can change the
        // views on that path.
        if (Intrinsics.areEqual(current, snapshot)) {
            return;
        }
        
        if (old == null || !Intrinsics.areEqual(oldWeather, weather)) {
            CharSequence temperature = weather != null ? weather.temperature : null;
            if (temperature != null && temperature.length() != 0) {
                weatherTemperature.setVisibility(View.VISIBLE);
                weatherTemperature.setText(temperature);
            } else {
                weatherTemperature.setVisibility(View.GONE);
            }
            // The icon view is shown whenever a weather item exists; its drawable is the tinted
            // result of getIcon, or null when getIcon returns none.
            weatherIcon.setVisibility(weather != null ? View.VISIBLE : View.GONE);
            IconFactory icon;
            if (weather != null) {
                Context context = itemView.getContext();
                Drawable drawable = weather.getIcon(context);
                icon = drawable != null ? IconFactory.Companion.tint(drawable, context, 0.7F) : null;
            } else {
                icon = null;
            }
            weatherIcon.setImageDrawable(icon);
        }
        
        if (old == null || !Intrinsics.areEqual(oldBattery, battery)) {
            String text = battery != null ? battery.text : null;
            if (text != null && text.length() != 0) {
                batteryText.setVisibility(View.VISIBLE);
                batteryText.setText(text);
            } else {
                batteryText.setVisibility(View.GONE);
            }
            // The charging icon is visible only while the battery info reports charging.
            batteryIcon.setVisibility(battery != null && battery.charging
                    ? View.VISIBLE : View.GONE);
        }

        // Recorded only after the views are updated, so the next call diffs against the values
        // just bound.
        current = snapshot;
        
        // Broadcast intent
        KustomIntegration kustom = host.kustom;
        // Read from view visibility, so it reflects the event lines just bound.
        boolean hasEvents = getHasEvents();
        // The broadcast goes out only on a changed snapshot, and only when the widget or wallpaper
        // setting is on; its value is the boolean hasEvents.
        if (kustom.widgetSetting.enabled || kustom.wallpaperSetting.enabled) {
            Intent intent = new Intent("org.kustom.action.SEND_VAR");
            intent.putExtra("org.kustom.action.EXT_NAME", "niagara-launcher");
            intent.putExtra("org.kustom.action.VAR_NAME", "calendar-event");
            intent.putExtra("org.kustom.action.VAR_VALUE", hasEvents);
            kustom.context.sendBroadcast(intent);
        }
    }

    @Override
    public String toString() {
        return "DgvlzxaLevE4U1sIb5RB{Gw7v2zWyf/AqaQ()}";
    }
}
