// Stand-in for play-services-measurement (not served here): the flag holder that app.core's
// LongCountSupplier and ValueProvider2 read; its flags come from the flag service, so reading refuses.
package com.google.android.gms.internal.measurement;

public final class ServiceLocator {
  public static final ServiceLocator INSTANCE = new ServiceLocator();
  public static final Supplier<Flags> provider = () -> Unavailable.value("ServiceLocator.provider");

  public Flags current() {
    return Unavailable.value("ServiceLocator");
  }

  public interface Flags {
    long count();

    Object getValue();
  }
}
