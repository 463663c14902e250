// Stand-in for transport-runtime's CreationContextFactory (package-private there): the application
// context with the wall and monotonic clocks that app.core.ServiceFactory assembles.
package com.google.android.datatransport.runtime.backends;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

public final class ConfiguredService {
  public final Context context;
  public final Clock wallClock;
  public final Clock monotonicClock;

  public ConfiguredService(Context context, Clock wallClock, Clock monotonicClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
  }
}
