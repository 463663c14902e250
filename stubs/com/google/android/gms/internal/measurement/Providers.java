// Stand-in for play-services-measurement (not served here): Suppliers.memoize under the name that
// app.core.LazyProvider calls.
package com.google.android.gms.internal.measurement;

public final class Providers extends CachingSuppliers {
}
