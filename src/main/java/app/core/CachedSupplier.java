package app.core;

public final class CachedSupplier implements ValueSupplier {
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
