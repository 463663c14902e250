/*
 * Dialog controller that also exposes a DataSource through getSource.
 */
package app.core;

public interface DataProvider extends DialogController {
    DataSource getSource();
}
