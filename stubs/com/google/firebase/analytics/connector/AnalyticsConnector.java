// Stand-in for firebase-analytics' AnalyticsConnector (not served here): records an event under an
// origin (app.core.MultiHolder passes Crashlytics events as "clx").
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
  void recordEvent(String origin, String name, Bundle params);
}
