// Stand-in for play-services-measurement (not served here): the flags interface that
// app.core.ClickIdentifierFlag implements.
package com.google.android.gms.internal.measurement;

public interface ClickIdentifierFlags {
  boolean isEnabled();
}
