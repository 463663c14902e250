// Stand-in for firebase-crashlytics (not served here): the transform for version 3 of the settings
// JSON (SettingsV3JsonTransform) that app.core.MultiHolder picks for "settings_version": 3.
package com.google.firebase.crashlytics.internal.settings;

public final class SettingsV3Parser extends Strings {
  public SettingsV3Parser(int kind) {
    super(kind);
  }
}
