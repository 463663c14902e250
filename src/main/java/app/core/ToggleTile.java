/*
 * The contract for a checkable row: getChecked, setChecked and toggle manage the state, and
 * bindChecked redraws it.
 */
package app.core;

/** A row with a check box that rebinds only its checked state. */
public interface ToggleTile {
    void bindChecked(TileAdapter.CheckableTileHolder holder);

    void toggle();

    ToggleSetting getCheckHolder();

    boolean getChecked();

    void setChecked(boolean checked);

    /** The rows that take one state together. */
    default ExpandState getGroup() {
        // Throws NullPointerException if getCheckHolder returns null.
        return getCheckHolder().group;
    }
}
