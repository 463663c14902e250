/*
 * Logs one analytics event later, as a task. The constructor records the event name, category,
 * parameter bundle and two flags. When execute runs, it passes all of them, with a timestamp, to
 * the host's analytics logger.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.AnalyticsLogger;
import com.google.android.gms.internal.measurement.AppComponent;
import com.google.android.gms.internal.measurement.BaseTask;

import java.util.Objects;

public final class LogEventTask extends BaseTask {
    public final AppComponent host;

    public final Long timestamp;

    public final String eventName;

    public final String eventCategory;

    public final Bundle params;

    public final boolean realtime;

    public final boolean urgent;

    public LogEventTask(AppComponent host, Long timestamp, String eventName, String eventCategory, Bundle params, boolean realtime, boolean urgent) {
        super(host, true);
        this.host = host;
        this.timestamp = timestamp;
        this.eventName = eventName;
        this.eventCategory = eventCategory;
        this.params = params;
        this.realtime = realtime;
        this.urgent = urgent;
    }

    @Override
    public final void execute() {
        Long ts = timestamp;
        if (ts == null) {
            // A null timestamp falls back to the inherited defaultTimestamp.
            ts = defaultTimestamp;
        }
        long time = ts.longValue();
        AnalyticsLogger service = host.analytics;
        // If the host has no logger, this throws NullPointerException with message "null
        // reference" and nothing is logged.
        Objects.requireNonNull(service, "null reference");
        service.logEvent(eventName, eventCategory, params, realtime, urgent, time);
    }

}
