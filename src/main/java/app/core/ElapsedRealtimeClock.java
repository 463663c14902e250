package app.core;

import android.os.SystemClock;

/**
 * Milliseconds since boot, deep sleep included. Wall-clock changes do not affect it.
 */
public class ElapsedRealtimeClock implements Clock {

    public ElapsedRealtimeClock() {
        super();
        return;
    }

    @Override
    public long now() {
        long now = SystemClock.elapsedRealtime();
        return now;
    }

}
