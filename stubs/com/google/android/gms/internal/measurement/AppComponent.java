// Stand-in for play-services-measurement (not served here): its measurement host, whose analytics
// logger app.core.LogEventTask uses (not the app's own app.core.AppComponent).
package com.google.android.gms.internal.measurement;

public class AppComponent {
  public AnalyticsLogger analytics;
}
