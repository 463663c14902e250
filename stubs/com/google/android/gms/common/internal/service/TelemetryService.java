// Stand-in for play-services-base's obfuscated client-telemetry service interface (no public name in
// the AAR): logs one TelemetryData (app.core.MultiHolder).
package com.google.android.gms.common.internal.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public interface TelemetryService extends IInterface {
  void log(TelemetryData data) throws RemoteException;
}
