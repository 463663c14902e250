// Stand-in for play-services-measurement (not served here): the ServiceFlags implementation that
// app.core.ServiceSupplier wraps.
package com.google.android.gms.internal.measurement;

public final class DefaultServiceFlags implements ServiceFlags {
}
