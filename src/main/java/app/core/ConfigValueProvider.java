/*
 * A stateless supplier whose get returns the current value from the AppContainer settings, reading
 * through the settings supplier on every call.
 */
package app.core;

import com.google.android.gms.internal.measurement.AppContainer;
import com.google.android.gms.internal.measurement.ConfigFlag;
import com.google.android.gms.internal.measurement.ConfigFlags;
import com.google.android.gms.internal.measurement.Supplier;

public final class ConfigValueProvider implements Supplier {
    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final Supplier instance = new ConfigValueProvider();

    @Override
    public final Object get() {
        final ConfigFlag<Long> flag = ConfigFlags.longFlag;
        return AppContainer.instance.settings.get().get();
    }
}
