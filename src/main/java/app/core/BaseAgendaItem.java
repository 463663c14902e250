/*
 * Agenda rows get their tap handling fixed here: onClick and onLongClick are final and forward to
 * the overridable onItemClick and onItemLongClick. By default a tap does nothing and a long tap is
 * left unhandled, and binding draws nothing, so a subclass supplies both its binding and its line
 * count.
 */
package app.core;

import android.content.Context;
import android.view.View;

/**
 * A row of home's agenda area (the at-a-glance tile): the scope and context it works in, and the
 * taps on its views handed to onItemClick / onItemLongClick.
 */
public abstract class BaseAgendaItem extends TileModel {
    public final AppScope scope;
    public final Context context;

    public BaseAgendaItem(AppScope scope, int viewType, long id, int agendaIndex) {
        super(scope, viewType, id, 0);
        this.scope = scope;
        this.context = scope.context;
    }

    /** How many text lines the row takes. */
    public abstract int getLineCount();

    @Override
    public void bindViewHolder(TileAdapter.TileHolder holder) {
    }

    public void onItemClick(TileAdapter.TileHolder holder, View view) {
    }

    /**
     * Returning false reports the long tap as not handled.
     */
    public boolean onItemLongClick(TileAdapter.TileHolder holder, View view) {
        return false;
    }

    /**
     * Final, so every subclass receives taps only through onItemClick and onItemLongClick.
     */
    @Override
    public final void onClick(TileAdapter.TileHolder holder, View view) {
        onItemClick(holder, view);
    }

    @Override
    public final boolean onLongClick(TileAdapter.TileHolder holder, View view) {
        return onItemLongClick(holder, view);
    }
}
