/*
 * Single shared supplier of ServiceFlags: a DefaultServiceFlags object is wrapped, passed through
 * SupplierUtils.memoize, and each get call delegates to that result.
 */
package app.core;

import com.google.android.gms.internal.measurement.DefaultServiceFlags;
import com.google.android.gms.internal.measurement.ServiceFlags;
import com.google.android.gms.internal.measurement.SupplierUtils;
import com.google.android.gms.internal.measurement.ValueSupplier;

public final class ServiceSupplier implements ValueSupplier {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier();

    public final ValueSupplier<ServiceFlags> serviceClient;

    public ServiceSupplier() {
        DefaultServiceFlags vendor = new DefaultServiceFlags();
        com.google.android.gms.internal.measurement.kQE9cdL0mzJjj22ydcTxIEPY<ServiceFlags> memoized = new com.google.android.gms.internal.measurement.kQE9cdL0mzJjj22ydcTxIEPY<>(vendor);
        this.serviceClient = SupplierUtils.memoize(memoized);
    }

    @Override
    public final Object get() {
        // The cast pins the value to ServiceFlags, but it is returned as a plain Object to satisfy
        // the raw ValueSupplier interface.
        return (ServiceFlags) this.serviceClient.get();
    }
}
