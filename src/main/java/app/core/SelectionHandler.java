/*
 * Contract through which a tile adapter delegates finding, binding, selecting and reordering tiles
 * to a selection policy.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public interface SelectionHandler {
    TileModel findItem(RecyclerView.ViewHolder holder);

    void onAttach(RecyclerView.ViewHolder holder);

    void onBind(TileAdapter.TileHolder holder, int position);

    boolean canSelect(TileModel item);

    void onSelect(TileAdapter.TileHolder holder);

    void onDeselect(TileAdapter.TileHolder holder);

    void setSelected(TileAdapter.TileHolder holder, boolean selected);

    /**
     * Takes two adapter positions and decides whether a dragged tile may move between them.
     */
    boolean canDrop(int from, int to);
}
