/*
 * A click listener that finds the row's current model in the adapter at tap time and forwards the
 * tap to it.
 */
package app.core;

import android.view.View;

/** A tap on a row: the row's model handles it. */
public final class TileClickListener implements View.OnClickListener {
    public final TileAdapter.TileHolder holder;
    public final TileAdapter adapter;

    public TileClickListener(TileAdapter.TileHolder holder, TileAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The model is looked up on every click rather than stored, because the holder can be
        // rebound to another row. A null result drops the tap.
        TileModel tile = adapter.findItem(holder);
        if (tile != null) tile.onClick(holder, view);
    }
}
