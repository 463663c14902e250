/*
 * Close handler for the confirmation dialog; it ignores both arguments and finishes
 * AddItemActivity only while its finishOnDismiss flag is still true.
 */
package dralalio.launcher.shortcut;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function2 {
    public final AddItemActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        if (this.activity.finishOnDismiss) {
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }

    public DismissAction(AddItemActivity addItemActivity) {
        super(2);
        this.activity = addItemActivity;
    }
}
