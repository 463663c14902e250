package app.core;

import android.view.View;

import app.core.CDghLaleBWfJ5hKkTLhZ30lHRIbVJ;
import app.core.OJTPBhGfV12rZG4lu;
import app.core.sM5oLtA14w20yo1bmCFOjEILc;

/**
 * Keeps the builder given to createItem and acts on its host. The clicked item and view go unused;
 * createItem makes a new instance per item.
 */
public final class HideAppsAction extends OJTPBhGfV12rZG4lu implements CDghLaleBWfJ5hKkTLhZ30lHRIbVJ {
    public final NotificationDialogItem.Builder $builder;

    public HideAppsAction(NotificationDialogItem.Builder builder) {
        super(2);
        this.$builder = builder;
    }

    @Override
    public Object Gm0Sxnzvwr42BvhUbZhx(Object p1, Object p2) {
        NotificationDialogItem cod = (NotificationDialogItem) p1;
        View vew = (View) p2;

        this.$builder.host.hideApps.showDefault();

        return sM5oLtA14w20yo1bmCFOjEILc.swsbwuDoxpXQM459X1l7LcmReB;
    }
}
