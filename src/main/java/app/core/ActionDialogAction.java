package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Base of the items on the launcher's list (apps, shortcuts, built-in targets). */
public abstract class ActionDialogAction {
    public abstract long getKey();

    public abstract CharSequence getTitle();

    public abstract Drawable loadIcon(Context context);

    /** Opens the item; {@code view} is the row that was tapped. */
    public abstract void onLaunch(View view);
}
