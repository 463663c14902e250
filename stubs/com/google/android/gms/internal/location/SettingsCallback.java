// Stand-in for play-services-location's obfuscated settings callback (no public name in the AAR):
// passes the service's settings result to its holder (app.core.MultiHolder).
package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationSettingsResult;

public final class SettingsCallback {
  private final SettingsResultHolder holder;

  public SettingsCallback(SettingsResultHolder holder) {
    this.holder = holder;
  }

  public void onLocationSettingsResult(LocationSettingsResult result) {
    holder.setResult(result);
  }
}
