// Stand-in for play-services-measurement (not served here): its flag values come from a Google
// service that does not run here, so every flag whose value the library would fetch refuses.
package com.google.android.gms.internal.measurement;

final class Unavailable {
  private Unavailable() {
  }

  static <T> T value(String flag) {
    throw new UnsupportedOperationException(flag + ": no measurement flag service here");
  }
}
