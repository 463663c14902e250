/*
 * The base of every home list row. The adapter reads id and viewType, and subclasses must bind
 * their holder. Subclasses may override identity checks, span, data and tap handling. By default a
 * row is full width, has no data, ignores taps and counts as the same item across moves, and
 * content equality falls back to equals.
 */
package app.core;

import android.view.View;

/**
 * One row of the home list. {@link #id} is the stable id the adapter reports; {@link #viewType}
 * picks the holder (TileAdapter.ViewHolderFactory).
 */
public abstract class TileModel {
    public final AppScope host;
    public final int viewType;
    public final long id;
    /** Set while the scrollbar's current section covers this row. */
    public boolean labelled;

    public TileModel(AppScope host, int viewType, long id, int flags) {
        this.host = host;
        this.viewType = viewType;
        this.id = id;
    }

    public int getViewType() {
        return viewType;
    }

    public abstract void bindViewHolder(TileAdapter.TileHolder holder);

    /** False when the row at {@code from} now stands for another item than at {@code to}. */
    public boolean isSameItem(int from, int to) {
        // Both positions are ignored, so by default a moved row always counts as the same item.
        return true;
    }

    public boolean isContentSame(TileModel other) {
        // Unless a subclass overrides equals, this is an identity check. A row's content then
        // matches only itself, and a new instance with the same values counts as changed.
        return equals(other);
    }

    /** The cells the row takes in home's grids; 0 is the whole width, so only app rows (ItemGroup) share a line. */
    public int getSpanSize() {
        return 0;
    }

    /** The item this row shows, for the scrollbar's sections. */
    public Object getData() {
        // A row that keeps this default gives the scrollbar no item to put in a section.
        return null;
    }

    public void setLabel(boolean labelled) {
        this.labelled = labelled;
    }

    /**
     * Does nothing by default, so a tap reaches a row only if the subclass overrides this.
     */
    public void onClick(TileAdapter.TileHolder holder, View view) {
    }

    public boolean onLongClick(TileAdapter.TileHolder holder, View view) {
        // Returning false leaves the long press unconsumed, so the view's default handling runs.
        return false;
    }
}
