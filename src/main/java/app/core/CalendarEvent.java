/*
 * A plain mutable holder with public fields: the Room DAO binds and fills the column fields, while
 * time and details stay null for stored rows and are set only for an event shown on the tile.
 * formatTime is its one behaviour, joining start and end.
 */
package app.core;

/**
 * A row of the Shortcut table (entity dralalio.launcher.shortcut.ShortcutEntity), with the columns
 * read here. The at-a-glance tile uses the same name for a calendar event: its {@link #time} and
 * {@link #details}.
 */
public class CalendarEvent {
  /** A calendar event's start and end (ms). */
  public static final class Time {
    /**
     * Epoch milliseconds, read by formatTime.
     */
    public final long start;
    public final long end;

    public Time(long start, long end) {
      this.start = start;
      this.end = end;
    }
  }

  /** A calendar event's instance id, title and calendar. */
  public static final class Details {
    public final long id;
    public final String title;
    public final long calendarId;

    public Details(long id, String title, long calendarId) {
      this.id = id;
      this.title = title;
      this.calendarId = calendarId;
    }
  }

  /**
   * Both null unless set for an event shown on the tile.
   */
  public Time time;
  public Details details;

  /** Column id. */
  public int key;

  /** Column package_name. */
  public String badgeId;

  /** Column user (the profile's serial number). */
  public long badgeType;

  /** Column shortcut_id. */
  public String shortcutId;

  /** Column launch_intents: one intent URI per line. */
  public String intentsText;

  /** Column label. */
  public String label;

  /** Column original_label. */
  public String originalLabel;

  /** Column normalized_label. */
  public String labelKey;

  /** Column flags; 0x80 marks a custom label. */
  public int flags;

  /** Column type. */
  public int kind;

  /** Column icon_res. */
  public String iconRes;

  /** Column categories: the shortcut's categories, one a line. */
  public String extra = "";

  /** Column app_id: the App row of the shortcut's app, 0 when none. */
  public int group;

  /** Column time_stamp: when the app last changed the shortcut. */
  public long timeStamp;

  /** Column icon: the icon as PNG, kept for pinned shortcuts. */
  public byte[] iconBytes;

  /** The event's time as the tile shows it ("start – end"), or null for a stored row. */
  public CharSequence formatTime(long now) {
    if (time == null) return null;
    // Short time style in the default locale and time zone: 9:00 and 10:30 come out as "9:00 AM –
    // 10:30 AM" in US English.
    java.text.DateFormat format = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
    return format.format(new java.util.Date(time.start)) + " – " + format.format(new java.util.Date(time.end));
  }
}
