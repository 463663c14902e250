// Stand-in for play-services-measurement (not served here): Suppliers.memoize under the name that
// app.core.ServiceSupplier calls.
package com.google.android.gms.internal.measurement;

public final class SupplierUtils extends CachingSuppliers {
}
