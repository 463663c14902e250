/*
 * Each get call returns the current value from the service locator's provider; INSTANCE has no
 * fields of its own.
 */
package app.core;

import com.google.android.gms.internal.measurement.ServiceLocator;
import com.google.android.gms.internal.measurement.Supplier;

public final class ValueProvider2 implements Supplier {
    public static final Supplier INSTANCE = new ValueProvider2();

    @Override
    public final Object get() {
        return ServiceLocator.provider.get().getValue();
    }
}
