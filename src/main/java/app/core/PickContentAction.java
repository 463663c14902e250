/*
 * One-argument callable that opens the system picker for any openable content type.
 */
package app.core;

import android.content.Intent;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class PickContentAction extends Lambda implements Converter {
    public static final PickContentAction INSTANCE = new PickContentAction();

    public PickContentAction() {
        super(1);
    }

    @Override
    public Object convert(Object ref) {
        // The activity sits behind a weak reference, so it may already have been collected.
        final LauncherBaseActivity activity = ((WeakReference<LauncherBaseActivity>) ref).get();
        // If the reference is cleared, no picker opens and the call still returns Unit.
        if (activity != null)
            activity.startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setType("*/*"),
                    0x151C);
        // The picked content returns later through onActivityResult under request code 0x151C.
        return Unit.INSTANCE;
    }
}
