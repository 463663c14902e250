/*
 * Singleton Provider of a Value. The constructor wraps a ConfigSource in a
 * kQE9cdL0mzJjj22ydcTxIEPY and passes that to Providers.memoize; get returns whatever the
 * resulting delegate yields.
 */
package app.core;

import com.google.android.gms.internal.measurement.kQE9cdL0mzJjj22ydcTxIEPY;
import com.google.android.gms.internal.measurement.ConfigSource;
import com.google.android.gms.internal.measurement.Provider;
import com.google.android.gms.internal.measurement.Providers;
import com.google.android.gms.internal.measurement.Value;

public final class LazyProvider implements Provider<Value> {

    public final static LazyProvider _instance;

    static {
        _instance = new LazyProvider();
    }

    public final Provider<Value> delegate;


    public LazyProvider() {
        ConfigSource source = new ConfigSource();
        kQE9cdL0mzJjj22ydcTxIEPY lazy = new kQE9cdL0mzJjj22ydcTxIEPY<>(source);
        delegate = Providers.memoize(lazy);
    }

    @Override
    public final Value get() {
        Value value = this.delegate.get();
        return value;
    }


    /**
     * Makes the delegate and then the Value's own get run once, and throws the result away; it
     * always returns true.
     */
    public static boolean warmUp() {
        _instance.get().get();
        return true;
    }
}
