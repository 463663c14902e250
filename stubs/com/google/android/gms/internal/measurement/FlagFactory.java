// Stand-in for play-services-measurement (not served here): builds the flags of one package
// (app.core.ClickIdentifierFlag).
package com.google.android.gms.internal.measurement;

public final class FlagFactory {
  public final ConfigUris location;

  public FlagFactory(ConfigUris location) {
    this.location = location;
  }

  public m0sGRlpCiYTWR<Boolean> createBoolean(String name, boolean defaultValue) {
    return new m0sGRlpCiYTWR<>(name, defaultValue);
  }
}
