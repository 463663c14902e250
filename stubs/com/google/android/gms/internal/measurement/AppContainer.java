// Stand-in for play-services-measurement (not served here): the flag holder whose settings
// app.core.ConfigValueProvider reads; they come from the flag service, so reading refuses.
package com.google.android.gms.internal.measurement;

public final class AppContainer {
  public static final AppContainer instance = new AppContainer();

  public final Supplier<Supplier<Long>> settings = () -> Unavailable.value("AppContainer.settings");
}
