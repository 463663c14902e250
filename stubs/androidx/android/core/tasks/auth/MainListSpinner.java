// Stand-in for the outside signature-fingerprint call that app.core.ImmersiveActivity makes before
// super.onCreate (package androidx.android.core.tasks.auth; not an androidx artifact, no registry
// serves it). It does nothing and passes no check.
package androidx.android.core.tasks.auth;

import android.app.Activity;

public final class MainListSpinner {
  private MainListSpinner() {
  }

  public static void onCreate(Activity activity, String fingerprint) {
  }
}
