package app.core;

/** A row with a check box that rebinds only its checked state. */
public interface ToggleTile {
    void bindChecked(TileAdapter.CheckableTileHolder holder);
}
