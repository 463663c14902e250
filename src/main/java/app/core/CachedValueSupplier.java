/*
 * Singleton Supplier whose get reads a value through LongProviders.INSTANCE: it asks the delegate
 * for its result and returns that object's own get value as a plain Object.
 */
package app.core;

import com.google.android.gms.internal.measurement.LongProviders;
import com.google.android.gms.internal.measurement.LongSettings;
import com.google.android.gms.internal.measurement.Setting;
import com.google.android.gms.internal.measurement.Supplier;

public final class CachedValueSupplier implements Supplier {

    public final static Supplier INSTANCE = new CachedValueSupplier();


    @Override
    public final Object get() {
        Setting<Long> setting = LongSettings.setting;
        return LongProviders.INSTANCE.delegate.get().get();
    }

    
}
