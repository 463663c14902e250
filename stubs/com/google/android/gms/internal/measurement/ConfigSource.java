// Stand-in for play-services-measurement (not served here): the Value implementation that
// app.core.LazyProvider wraps; its flag comes from the measurement flag service, so reading refuses.
package com.google.android.gms.internal.measurement;

public final class ConfigSource implements Value {
  @Override
  public Object get() {
    return Unavailable.value("ConfigSource");
  }
}
