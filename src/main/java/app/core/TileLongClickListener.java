/*
 * A long-click listener that finds the row's model at press time and lets the model decide whether
 * the press is consumed.
 */
package app.core;

import android.view.View;

/** A long press on a row: the row's model handles it. */
public final class TileLongClickListener implements View.OnLongClickListener {
    public final TileAdapter adapter;
    public final TileAdapter.TileHolder holder;

    public TileLongClickListener(TileAdapter adapter, TileAdapter.TileHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        TileModel tile = adapter.findItem(holder);
        // Returns false when the holder has no current item, so the view's own long-press handling
        // goes on; returns true only when the model consumes the press.
        return tile != null && tile.onLongClick(holder, view);
    }
}
