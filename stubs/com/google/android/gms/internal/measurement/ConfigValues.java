// Stand-in for play-services-measurement (not served here): the flags interface that app.core.CachedSupplier
// supplies (the copy reads none of its flags).
package com.google.android.gms.internal.measurement;

public interface ConfigValues {
}
