/*
 * Exposes one shared supplier of ConfigValues through INSTANCE. The constructor wraps a fresh
 * ConfigValuesImpl, passes the wrapper through CachingSuppliers.memoize, and get hands back
 * whatever that memoized supplier yields, cast to ConfigValues.
 */
package app.core;

import com.google.android.gms.internal.measurement.CachingSuppliers;
import com.google.android.gms.internal.measurement.ConfigValues;
import com.google.android.gms.internal.measurement.ConfigValuesImpl;
import com.google.android.gms.internal.measurement.ValueSupplier;

public final class CachedSupplier implements ValueSupplier {
    /**
     * Each use of INSTANCE reads from the one supplier built when this class loads.
     */
    public static final CachedSupplier INSTANCE = new CachedSupplier();
    public final ValueSupplier<ConfigValues> supplier;

    public CachedSupplier() {
        ConfigValuesImpl values = new ConfigValuesImpl();
        com.google.android.gms.internal.measurement.kQE9cdL0mzJjj22ydcTxIEPY wrapped = new com.google.android.gms.internal.measurement.kQE9cdL0mzJjj22ydcTxIEPY<>(values);
        supplier = CachingSuppliers.memoize(wrapped);
    }

    @Override
    public final Object get() {
        return (ConfigValues) supplier.get();
    }
}
