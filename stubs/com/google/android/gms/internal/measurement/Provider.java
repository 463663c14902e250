// Stand-in for play-services-measurement (not served here): a Supplier under the name that app.core's
// LazyProvider, IntCountSupplier and LongCountSupplier use.
package com.google.android.gms.internal.measurement;

public interface Provider<T> extends Supplier<T> {
}
