// Stand-in for firebase-crashlytics (not served here): its AnalyticsEventLogger, which
// app.core.MultiHolder implements by handing events to the analytics connector.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface EventLogger {
  void logEvent(String name, Bundle params);
}
