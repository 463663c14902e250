// Stand-in for firebase-common's heartbeat info (not served here): the obfuscated class whose static
// field app.core.HeartbeatThreadFactory reads so that the class is loaded before its thread starts.
package com.google.firebase.heartbeatinfo;

public final class VCA2QNL533cBC534h7Xr {
  public static int ejgBEm7S7c2ggeYX9UfczSVDK2aT;

  private VCA2QNL533cBC534h7Xr() {
  }
}
