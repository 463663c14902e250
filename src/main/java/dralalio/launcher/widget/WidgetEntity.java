package dralalio.launcher.widget;

/** A row of the Widget table: a widget placed on home, by its host id and its provider. */
public class WidgetEntity {
  /** Column id. */
  public int id;

  /** Column package_name: the provider's package. */
  public String packageName;

  /** Column class_name: the provider's class. */
  public String className;

  /** Column user: the profile's serial number. */
  public long user;

  /** Column time_stamp: when the widget was added. */
  public long timeStamp;

  /** Column widget_id: the id the host allocated. */
  public int widgetId;

  /** Column label. */
  public String label;

  /** Column normalized_label. */
  public String normalizedLabel;

  /** Column width. */
  public int width;

  /** Column height. */
  public int height;

  /** Column alignment. */
  public int alignment;

  /** Column flags. */
  public int flags;
}
