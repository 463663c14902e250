/*
 * Supplies, on each get call, the count of the current ServiceLocator entry, narrowed to int and
 * returned as an Integer rather than a Long.
 */
package app.core;

import com.google.android.gms.internal.measurement.LongProviders;
import com.google.android.gms.internal.measurement.Provider;
import com.google.android.gms.internal.measurement.ServiceLocator;
import com.google.android.gms.internal.measurement.ValueSupplier;

public final class LongCountSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new LongCountSupplier();

  @Override
  public final Object get() {
    final Provider<Long> provider = LongProviders.LONG_PROVIDER;
    return Integer.valueOf((int) ServiceLocator.INSTANCE.current().count());
  }
}
