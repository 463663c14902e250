/*
 * Lazy provider that builds one of two data-transport services from three inner providers, chosen
 * by an int fixed at construction.
 */
package app.core;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.ConfiguredService;
import com.google.android.datatransport.runtime.scheduling.persistence.NamedService;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final int variant;
    public final Provider<Context> contextProvider;
    /**
     * Holds either a Clock or a String provider, depending on the variant.
     */
    public final Provider<?> firstProvider;
    /**
     * Holds either a Clock or an Integer provider, depending on the variant.
     */
    public final Provider<?> secondProvider;

    public ServiceFactory(Provider contextProvider, Provider firstProvider, Provider secondProvider, int variant) {
        this.variant = variant;
        if (variant != 1) {
            this.contextProvider = contextProvider;
            this.firstProvider = firstProvider;
            this.secondProvider = secondProvider;
        } else {
            this.contextProvider = contextProvider;
            this.firstProvider = firstProvider;
            this.secondProvider = secondProvider;
        }
    }

    @Override
    public final Object get() {
        // Variant 0 builds a ConfiguredService; any other value builds a NamedService.
        switch (variant) {
            case 0 : // Configured Service
                // Each get() call creates a new service and queries all three providers again.
                return new ConfiguredService(contextProvider.get(), (Clock) firstProvider.get(), (Clock) secondProvider.get());
            default : // Named Service
                // A provider that yields the wrong type here causes a ClassCastException.
                return new NamedService(contextProvider.get(), (String) firstProvider.get(), (Integer) secondProvider.get());
        }
    }
}
