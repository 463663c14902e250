// Stand-in for play-services-measurement (not served here): the flags interface that app.core.LazyProvider
// supplies and reads.
package com.google.android.gms.internal.measurement;

public interface Value extends Supplier<Object> {
}
