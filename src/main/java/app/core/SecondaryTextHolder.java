/*
 * View holder that adds one secondary text view to IconHeaderViewHolder.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

public final class SecondaryTextHolder extends IconHeaderViewHolder {
    public final TextView secondaryTextView;

    public SecondaryTextHolder(AppScope appScope, TileHolderCallback tileHolderCallback, View view, int i) {
        super(appScope, tileHolderCallback, view, i, false, 16);
        // Looked up once at construction; the cast fails if the view with that id is not a
        // TextView.
        this.secondaryTextView = (TextView) view.findViewById(R.id.secondary_text_view);
    }
}
