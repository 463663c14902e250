// Stand-in for play-services-measurement (not served here): the flag location of a package that
// app.core.ClickIdentifierFlag hands to FlagFactory.
package com.google.android.gms.internal.measurement;

public final class ConfigUris {
  public final String packageName;

  private ConfigUris(String packageName) {
    this.packageName = packageName;
  }

  public static ConfigUris forPackage(String packageName) {
    return new ConfigUris(packageName);
  }
}
