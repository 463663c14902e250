// Stand-in for play-services-measurement (not served here): the base of its host's tasks, which
// stamps each task with its creation time; app.core.LogEventTask extends it.
package com.google.android.gms.internal.measurement;

public abstract class BaseTask {
  public final long defaultTimestamp = System.currentTimeMillis();

  protected BaseTask(AppComponent host, boolean reportErrors) {
  }

  public abstract void execute();
}
