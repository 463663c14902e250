// Stand-in for play-services-measurement (not served here): Suppliers.memoize, a supplier that
// asks its delegate once and keeps the answer (app.core.CachedSupplier).
package com.google.android.gms.internal.measurement;

public class CachingSuppliers {
  public static <T> Memoized<T> memoize(Supplier<T> delegate) {
    return new Memoized<>(delegate);
  }

  public static final class Memoized<T> implements ValueSupplier<T>, Provider<T> {
    private final Supplier<T> delegate;
    private volatile boolean initialized;
    private T value;

    Memoized(Supplier<T> delegate) {
      this.delegate = delegate;
    }

    @Override
    public T get() {
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            value = delegate.get();
            initialized = true;
          }
        }
      }
      return value;
    }
  }
}
