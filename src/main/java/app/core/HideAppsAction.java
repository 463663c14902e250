/*
 * A click handler created per Builder: given the dialog item and View, it reaches the builder's
 * host and opens its hide-apps screen through hideApps.showDefault().
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class HideAppsAction extends Lambda implements Function2 {
    /**
     * Captured at construction; invoke reads host through it only when clicked.
     */
    public final NotificationDialogItem.Builder $builder;

    public HideAppsAction(NotificationDialogItem.Builder builder) {
        super(2);
        this.$builder = builder;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        NotificationDialogItem cod = (NotificationDialogItem) p1;
        View vew = (View) p2;

        this.$builder.host.hideApps.showDefault();

        return Unit.INSTANCE;
    }
}
