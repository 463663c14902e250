// Stand-in for play-services-measurement (not served here): a long setting as app.core.CachedValueSupplier
// names its type.
package com.google.android.gms.internal.measurement;

public interface Setting<T> extends Supplier<T> {
}
