// Stand-in for play-services-measurement (not served here): its Supplier, the value source that the
// app.core measurement-flag copies implement and read.
package com.google.android.gms.internal.measurement;

public interface Supplier<T> {
  T get();
}
