/*
 * Declares the three Widget-table operations WidgetManager uses to store, list and remove home
 * widgets.
 */
package dralalio.launcher.widget;

import java.util.List;

/** The Widget table: the widgets placed on home. */
public interface WidgetDao {
  /** Stores a new row and returns its id. */
  long insert(WidgetEntity widget);

  List<WidgetEntity> getAll();

  void deleteByWidgetId(int widgetId);
}
