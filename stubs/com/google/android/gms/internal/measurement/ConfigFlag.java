// Stand-in for play-services-measurement (not served here): a long flag as app.core.ConfigValueProvider
// names its type.
package com.google.android.gms.internal.measurement;

public interface ConfigFlag<T> extends Supplier<T> {
}
