// Stand-in for an outside third-party popup that ImmersiveActivity shows on create (no registry
// serves it). It does nothing.
package com.Rockmods.dialog;

import android.app.Activity;

public final class dlg {
    private dlg() {
    }

    public static void Show(Activity activity) {
    }
}
