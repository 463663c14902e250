// Stand-in for play-services-measurement (not served here): its obfuscated supplier of one fixed
// instance (Suppliers.ofInstance), which app.core's flag copies wrap before memoizing.
package com.google.android.gms.internal.measurement;

public final class kQE9cdL0mzJjj22ydcTxIEPY<T> implements ValueSupplier<T>, Provider<T> {
  private final T instance;

  public kQE9cdL0mzJjj22ydcTxIEPY(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }
}
