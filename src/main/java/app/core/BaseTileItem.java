/*
 * Binding always calls reset first and then sets the label text and icon, so a recycled holder
 * keeps no rotation from a spin started on another row. The holder must be an
 * IconHeaderViewHolder, or the casts throw ClassCastException. A tap goes to startSpin.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A home row with an icon and a label (IconHeaderViewHolder). Before a holder shows the row,
 * {@link #reset} clears what another row left on it; a tap asks the icon to spin
 * ({@link #startSpin}, nothing by default).
 */
public abstract class BaseTileItem extends TileModel {
    public final String label;
    public final Drawable icon;

    /** Bit 16 of {@code mask} gives {@code id} its default, one made from the label. */
    public BaseTileItem(AppScope host, int viewType, String label, Drawable icon, long id, int mask) {
        // Example: with bit 16 set and a label hash of 5, the id is 5 - 2147483647 = -2147483642;
        // any int hash minus Integer.MAX_VALUE fits in a long and is zero or negative.
        super(host, viewType, (mask & 16) != 0 ? label.hashCode() - (long) Integer.MAX_VALUE : id, 0);
        this.label = label;
        this.icon = icon;
    }

    public void reset(TileAdapter.TileHolder holder) {
        ((IconHeaderViewHolder) holder).iconImageView.setRotationY(0f);
    }

    public void startSpin(TileAdapter.TileHolder holder, View view) {
    }

    @Override
    public void bindViewHolder(TileAdapter.TileHolder holder) {
        reset(holder);
        IconHeaderViewHolder header = (IconHeaderViewHolder) holder;
        header.headerTextView.setText(label);
        header.setIconDrawable(icon);
    }

    @Override
    public void onClick(TileAdapter.TileHolder holder, View view) {
        startSpin(holder, view);
    }
}
