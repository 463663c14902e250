/*
 * Builds UTC-based Calendar values and midnight-truncated dates. A cleared UTC calendar is the
 * starting point, and copyCalendar copies an instant into a fresh UTC instance. startOfDay
 * rebuilds only the year, month and day on a cleared calendar. getConfiguredCalendar instead reads
 * an optional global override for time zone and current time.
 */
package app.core;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.material.datepicker.CalendarConfig;

public class CalendarUtils {
  /**
   * When non-null, getConfiguredCalendar takes its time zone and time from this config instead of
   * CalendarConfig.DEFAULT.
   */
  public static AtomicReference<CalendarConfig> overrideConfig = new AtomicReference<>();

  public static TimeZone utcTimeZone() {
    return TimeZone.getTimeZone("UTC");
  }

  public static Calendar getCalendar() {
    Calendar copy = CalendarUtils.copyCalendar(null);
    return copy;
  }

  public static Calendar getConfiguredCalendar() {
    CalendarConfig config = CalendarUtils.overrideConfig.get();
    if (config == null) {
      config = CalendarConfig.DEFAULT;
    }
    CalendarConfig config2 = config;
    TimeZone timeZone = config2.timeZone;
    Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
    Long timeMillis = config2.timeMillis;
    if (timeMillis != null) {
      calendar.setTimeInMillis(timeMillis);
    }
    Calendar calendar2 = calendar;
    // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the time of day is
    // zeroed in the configured zone before the zone is switched to UTC.
    calendar.set(11, 0);
    calendar2.set(12, 0);
    calendar2.set(13, 0);
    calendar2.set(14, 0);
    calendar.setTimeZone(CalendarUtils.utcTimeZone());
    return calendar2;
  }

  public static Calendar startOfDay(Calendar calendar) {
    Calendar copy = CalendarUtils.copyCalendar(calendar);
    Calendar calendar2 = CalendarUtils.getCalendar();
    // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, set on a cleared UTC calendar, so the
    // result is UTC midnight of that date: 1_000_000_000_000 ms (2001-09-09 01:46:40 UTC) becomes
    // 999_993_600_000.
    calendar2.set(copy.get(1), copy.get(2), copy.get(5));
    return calendar2;
  }

  public static Calendar copyCalendar(Calendar calendar) {
    Calendar instance = Calendar.getInstance(CalendarUtils.utcTimeZone());
    if (calendar == null) {
      // A null source gives a cleared calendar, which holds the epoch instant.
      instance.clear();
    } else {
      instance.setTimeInMillis(calendar.getTimeInMillis());
    }
    return instance;
  }

  public static long startOfDayMillis(long millis) {
    Calendar calendar = CalendarUtils.getCalendar();
    calendar.setTimeInMillis(millis);
    long timeInMillis = CalendarUtils.startOfDay(calendar).getTimeInMillis();
    return timeInMillis;
  }
}
