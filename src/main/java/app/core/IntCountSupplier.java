/*
 * Supplies, on each get call, the size of the current ProcessorLocator entry, narrowed to an int
 * and boxed as an Integer.
 */
package app.core;

import com.google.android.gms.internal.measurement.LongProviders;
import com.google.android.gms.internal.measurement.ProcessorLocator;
import com.google.android.gms.internal.measurement.Provider;
import com.google.android.gms.internal.measurement.ValueSupplier;

public final class IntCountSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new IntCountSupplier();

  @Override
  public final Object get() {
    Provider<Long> provider = LongProviders.LONG_PROVIDER;
    // The size is read fresh on every call, so later changes show.
    int i = (int) ProcessorLocator.INSTANCE.current().size();
    return Integer.valueOf(i);
  }
}
