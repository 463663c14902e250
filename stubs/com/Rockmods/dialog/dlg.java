// Stand-in for the outside third-party popup that app.core.ImmersiveActivity shows before
// super.onCreate (com.Rockmods.dialog; no registry serves it). It does nothing and passes no check.
package com.Rockmods.dialog;

import android.app.Activity;

public final class dlg {
  private dlg() {
  }

  public static void Show(Activity activity) {
  }
}
