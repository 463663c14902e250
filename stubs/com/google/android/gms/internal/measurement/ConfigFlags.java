// Stand-in for play-services-measurement (not served here): the holder of the long flag that
// app.core.ConfigValueProvider touches; its value comes from the flag service, so reading refuses.
package com.google.android.gms.internal.measurement;

public final class ConfigFlags {
  public static final ConfigFlag<Long> longFlag = () -> Unavailable.value("ConfigFlags.longFlag");
}
