/*
 * Keeps a Calendar in step with the system clock, time zone and 12/24-hour setting, and formats it
 * for display. The constructor loads the zone and patterns, registers the broadcast receiver and
 * settings observer, caches the display text and adds itself to the home lifecycle callbacks.
 * onStart re-registers and sets active; onStop unregisters both and clears it. Broadcasts and
 * setting changes run on the main-looper handler and reach notifyListeners, which does nothing
 * until onStart has set active.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClockDisplay implements LifecycleListener {

    public static final Companion Companion = new Companion(null);

    private static final String TIME_24_HOUR_FORMAT = "HH:mm";
    private static final String TIME_12_HOUR_FORMAT = "h:mm";

    public final Context context;

    public final ArrayList<TimeListener> listeners = new ArrayList<>();
    /**
     * Both the receiver and the settings observer are given this main-looper handler, so their
     * callbacks and listener ticks run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BroadcastReceiver timeReceiver;
    public ContentObserver settingsObserver = new SettingsObserver(handler);

    /**
     * updateTimeZone replaces this with a new instance; after that, only notifyListeners moves it
     * to the current instant.
     */
    public Calendar calendar; // Time
    /**
     * Offset in milliseconds, including daylight saving, at the moment it was computed. It is not
     * refreshed on each tick.
     */
    public int zoneOffset;

    public String datePattern;
    public String timePattern;
    public String timePatternWithoutAmPm;

    /**
     * Guards registerTimeReceiver and onStop, so the receiver and observer are registered at most
     * once and only unregistered while registered.
     */
    public boolean receiverRegistered;
    public boolean active;

    /**
     * When set, resolveDisplayText shows this hour at minute 0 instead of the real time.
     */
    public Integer overrideHour;

    /**
     * Cached result of resolveDisplayText, refreshed only on construction and on active ticks.
     */
    public CharSequence currentText;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public interface TimeListener {
        void onTimeTick(long tick);
    }

    public final class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshPatterns();
            notifyListeners();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            refreshPatterns();
            notifyListeners();
        }
    }

    public ClockDisplay(AppScope appContext) {
        this.context = appContext.context;

        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A zone-change broadcast carries the new zone ID. A null extra falls back to the
                // default zone.
                if (Intrinsics.areEqual(Intent.ACTION_TIMEZONE_CHANGED, intent.getAction())) {
                    final String timeZone = intent.getStringExtra("time-zone");
                    updateTimeZone(timeZone);
                }

                notifyListeners();
            }
        };

        updateTimeZone(null);

        refreshPatterns();
        registerTimeReceiver();

        currentText = resolveDisplayText();

        final HomeActivityLifecycleCallbacks callbacks = appContext.lifecycleCallbacks;
        // The contains check stops a second registration from adding this instance twice.
        if (!callbacks.listeners.contains(this))
            callbacks.listeners.add(this);
    }

    public final void notifyListeners() {
        final long tick = System.currentTimeMillis();

        // If not active, skip updating listeners
        if (!active) {
            return;
        }

        // The calendar is moved to the same tick that listeners receive, so the cached text and
        // the tick agree.
        calendar.setTimeInMillis(tick);
        currentText = resolveDisplayText();

        for (final TimeListener listener : listeners)
            listener.onTimeTick(tick);
    }

    public final void updateTimeZone(String timeZone) {
        final TimeZone tz = timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault();

        calendar = Calendar.getInstance(tz);

        // The offset is taken at the current instant, so it reflects daylight saving in force now.
        zoneOffset = tz.getOffset(System.currentTimeMillis());
    }

    public final CharSequence formatDate() {
        return DateFormat.format(datePattern, calendar);
    }

    /**
     * Formats the given instant rather than the shared calendar, and keeps any AM/PM marker.
     */
    public final CharSequence formatTime(long timestamp) {
        return DateFormat.format(timePattern, timestamp);
    }

    public final CharSequence formatCalendar(Calendar c) {
        return DateFormat.format(timePatternWithoutAmPm, c);
    }

    // region Listeners

    @Override
    public void onStart() {
        registerTimeReceiver();

        if (!active) {
            active = true;
            notifyListeners(); // In case the time has changed
        }
    }

    @Override
    public void onStop() {
        // Unregistering only when registered avoids the IllegalArgumentException Android throws
        // for a receiver that is not registered.
        if (receiverRegistered) {
            context.unregisterReceiver(timeReceiver);
            context.getContentResolver().unregisterContentObserver(settingsObserver);
            receiverRegistered = false;
        }

        if (active)
            active = false;
    }

    // endregion

    public final void refreshPatterns() {
        // Hour pattern follows the system's 12/24-hour setting
        final String bestTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(),
                DateFormat.is24HourFormat(context) ? TIME_24_HOUR_FORMAT : TIME_12_HOUR_FORMAT);
        final String bestTimePatternWithoutAmPm = StringsKt.replace(bestTimePattern, "a", "", false);

        // E.g., " 3:45 PM " -> strip the whitespace
        timePattern = bestTimePattern;
        timePatternWithoutAmPm = StringsKt.replace(bestTimePatternWithoutAmPm, " ", "", false);

        // Format: "[day]., [month] [day num]"
        datePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, MMMd");
    }

    // region Displaying text

    public final CharSequence resolveDisplayText() {
        final Calendar overrideCalendar;

        // The override calendar uses the default zone and today's date. With overrideHour 15 it
        // shows "15:00" under a 24-hour pattern, or "3:00" under a 12-hour one, since the AM/PM
        // marker is stripped.
        if (this.overrideHour != null) {
            overrideCalendar = Calendar.getInstance();
            overrideCalendar.set(Calendar.HOUR_OF_DAY, overrideHour);
            overrideCalendar.set(Calendar.MINUTE, 0);
        } else
            overrideCalendar = null;

        // Otherwise, return the actual calendar
        final Calendar time = overrideCalendar != null ? overrideCalendar : calendar;
        return formatCalendar(time);
    }

    // endregion

    public final void registerTimeReceiver() {
        if (!receiverRegistered) {
            // The flag is set before registering, so a re-entrant call cannot register twice.
            receiverRegistered = true;

            final IntentFilter intent = new IntentFilter();
            intent.addAction(Intent.ACTION_TIME_TICK);
            intent.addAction(Intent.ACTION_TIME_CHANGED);
            intent.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            context.registerReceiver(timeReceiver, intent, null, handler);
            // The 12/24-hour setting is followed for as long as the time broadcasts are.
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), true, settingsObserver);

            // The zone may have changed while no broadcasts were received, so it is re-read from
            // the default.
            updateTimeZone(null);
        }
    }
}
