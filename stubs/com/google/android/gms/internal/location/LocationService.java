// Stand-in for play-services-location's obfuscated location service interface (no public name in
// the AAR): the two calls app.core.MultiHolder makes on it.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsRequest;

public interface LocationService extends IInterface {
  void checkSettings(LocationSettingsRequest request, SettingsCallback callback, String packageName)
      throws RemoteException;

  void sendPendingIntent(PendingIntent intent, StatusCallback callback) throws RemoteException;
}
