// Stand-in for play-services-base's obfuscated client-telemetry API holder (no public name in the
// AAR): the Api that app.core.MultiHolder names. No telemetry service runs here, so building its
// client refuses.
package com.google.android.gms.common.internal.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ServiceApis {
  public static final Api.ClientKey<Api.Client> KEY = new Api.ClientKey<>();

  public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("ClientTelemetry.API",
      new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
            Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener listener) {
          throw new UnsupportedOperationException("no client telemetry service here");
        }
      }, KEY);

  private ServiceApis() {
  }
}
