// Stand-in for firebase-crashlytics (not served here), under the name app.core.MultiHolder uses:
// one merged class that is both the settings JSON transform (DefaultSettingsJsonTransform) and the
// time source (CurrentTimeProvider) handed to it.
package com.google.firebase.crashlytics.internal.settings;

import org.json.JSONException;
import org.json.JSONObject;

public class Strings {
  public final int kind;

  public Strings(int kind) {
    this.kind = kind;
  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public Settings parse(Strings timeSource, JSONObject json) throws JSONException {
    return new Settings(json, json.getInt("settings_version"), timeSource.currentTimeMillis());
  }
}
