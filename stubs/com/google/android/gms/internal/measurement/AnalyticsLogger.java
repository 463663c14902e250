// Stand-in for play-services-measurement (not served here): the event logger of its host, which
// app.core.LogEventTask calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface AnalyticsLogger {
  void logEvent(String name, String origin, Bundle params, boolean realtime, boolean urgent, long timestamp);
}
