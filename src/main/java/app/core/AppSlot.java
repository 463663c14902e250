/*
 * Plain mutable holder for one stored app row. AppRepository fills a fresh one before inserting
 * it, and AppUsage copies its package, class, serial, label, flags and usage when it builds an app
 * item.
 */
package app.core;

/** A row of the App table (entity dralalio.launcher.app.AppEntity), with the columns read here. */
public class AppSlot {
  /** Column id. */
  public int id;

  /** Column flags; 0x20 marks a custom label, 0x1000 hides the app's shortcuts. */
  public int flags;

  /** Column label. */
  public String label;

  /** Column normalized_label. */
  public String labelKey;

  /** Column last_updated_date. */
  public long changedAt;

  /** Column package_name. */
  public String packageName;

  /** Column class_name. */
  public String className;

  /** Column user (the profile's serial number). */
  public long user;

  /** Column usage. */
  public int usage;

  /** The row's id, as the item store indexes its apps. */
  public int getIndex() {
    return id;
  }
}
