// Stand-in for an outside signature-fingerprint call that ImmersiveActivity makes before
// onCreate (not an androidx artifact; no registry serves it). It does nothing and passes no check.
package androidx.android.core.tasks.auth;

import android.app.Activity;

public final class MainListSpinner {
    private MainListSpinner() {
    }

    public static void onCreate(Activity activity, String fingerprint) {
    }
}
