/*
 * Clock that reports milliseconds since boot, counting through deep sleep and unaffected by
 * wall-clock changes.
 */
package app.core;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

public class ElapsedRealtimeClock implements Clock {

    public ElapsedRealtimeClock() {
        super();
    }

    @Override
    public long getTime() {
        long now = SystemClock.elapsedRealtime();
        return now;
    }

}
