package app.core;

/**
 * One callback per activity lifecycle stage, each given the host activity.
 */
public interface ActivityLifecycleListener extends LifecycleBase {
  public abstract void onCreate(HostActivity hostActivity);

  public abstract void onStart(HostActivity hostActivity);

  public abstract void onResume(HostActivity hostActivity);

  public abstract void onPause(HostActivity hostActivity);

  public abstract void onStop(HostActivity hostActivity);

  public abstract void onDestroy(HostActivity hostActivity);
}
