package app.core;

/** A row of the Shortcut table (entity dralalio.launcher.shortcut.ShortcutEntity), with the columns read here. */
public class CalendarEvent {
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
}
