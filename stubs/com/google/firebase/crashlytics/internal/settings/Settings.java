// Stand-in for firebase-crashlytics (not served here): the settings parsed from the settings JSON
// (app.core.MultiHolder.parseSettings), with the version read and the time they were parsed.
package com.google.firebase.crashlytics.internal.settings;

import org.json.JSONObject;

public final class Settings {
  public final JSONObject json;
  public final int settingsVersion;
  public final long parsedAtMillis;

  public Settings(JSONObject json, int settingsVersion, long parsedAtMillis) {
    this.json = json;
    this.settingsVersion = settingsVersion;
    this.parsedAtMillis = parsedAtMillis;
  }
}
