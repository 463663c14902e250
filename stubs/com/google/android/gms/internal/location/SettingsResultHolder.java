// Stand-in for play-services-location's obfuscated holder (no public name in the AAR) that completes
// a settings check's task with the service's answer (app.core.MultiHolder).
package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SettingsResultHolder {
  private final TaskCompletionSource<LocationSettingsResponse> task;

  public SettingsResultHolder(TaskCompletionSource<LocationSettingsResponse> task) {
    this.task = task;
  }

  public void setResult(LocationSettingsResult result) {
    task.setResult(new LocationSettingsResponse(result));
  }
}
