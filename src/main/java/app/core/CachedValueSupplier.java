package app.core;

public final class CachedValueSupplier implements Supplier {

    public final static Supplier INSTANCE = new CachedValueSupplier();


    /**
     * Each call reads through the shared provider, and this class keeps no copy of the value.
     */
    @Override
    public final Object get() {
        Setting<Long> setting = LongSettings.setting;
        return LongProviders.INSTANCE.delegate.get().get();
    }

    
}
