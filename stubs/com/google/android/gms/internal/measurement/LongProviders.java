// Stand-in for play-services-measurement (not served here): the holder of the long flags that
// app.core's CachedValueSupplier, IntCountSupplier and LongCountSupplier read;
// their values come from the flag service, so reading refuses.
package com.google.android.gms.internal.measurement;

public final class LongProviders {
  public static final LongProviders INSTANCE = new LongProviders();
  public static final Provider<Long> LONG_PROVIDER = () -> Unavailable.value("LongProviders.LONG_PROVIDER");

  public final Supplier<Supplier<Long>> delegate = () -> Unavailable.value("LongProviders.delegate");
}
