// Stand-in for play-services-measurement (not served here): the holder of the long setting that
// app.core.CachedValueSupplier touches; its value comes from the flag service, so reading refuses.
package com.google.android.gms.internal.measurement;

public final class LongSettings {
  public static final Setting<Long> setting = () -> Unavailable.value("LongSettings.setting");
}
