/*
 * The interface through which a holder's view gets its click and long-click listeners;
 * implementors decide what is attached.
 */
package app.core;

import android.view.View;

/** Wires a holder's views to the adapter's click handling. */
public interface TileHolderCallback {
    void attachClickListener(TileAdapter.TileHolder holder, View view);

    void attachLongClickListener(TileAdapter.TileHolder holder, View view);
}
