// Stand-in for play-services-location's obfuscated status callback (no public name in the AAR):
// passes the service's Status to its result callback (app.core.MultiHolder).
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class StatusCallback {
  private final ResultCallback<Status> callback;

  public StatusCallback(ResultCallback<Status> callback) {
    this.callback = callback;
  }

  public void onResult(Status status) {
    callback.onResult(status);
  }
}
