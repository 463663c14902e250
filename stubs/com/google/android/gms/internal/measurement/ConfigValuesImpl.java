// Stand-in for play-services-measurement (not served here): the ConfigValues implementation that
// app.core.CachedSupplier wraps.
package com.google.android.gms.internal.measurement;

public final class ConfigValuesImpl implements ConfigValues {
}
