// Stand-in for Material's datepicker TimeSource (package-private in material 1.11.0, so app code
// cannot name it): an optional fixed time and time zone that app.core.CalendarUtils reads.
package com.google.android.material.datepicker;

import java.util.TimeZone;

public final class CalendarConfig {
  /** The system clock and the device's time zone. */
  public static final CalendarConfig DEFAULT = new CalendarConfig(null, null);

  public final Long timeMillis;
  public final TimeZone timeZone;

  public CalendarConfig(Long timeMillis, TimeZone timeZone) {
    this.timeMillis = timeMillis;
    this.timeZone = timeZone;
  }
}
