// Stand-in for play-services-measurement (not served here): a Supplier under the name that app.core's
// CachedSupplier, IntCountSupplier, LongCountSupplier and ServiceSupplier use.
package com.google.android.gms.internal.measurement;

public interface ValueSupplier<T> extends Supplier<T> {
}
