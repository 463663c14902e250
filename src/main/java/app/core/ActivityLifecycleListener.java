/*
 * Declares callbacks for each stage of a host launcher activity's lifecycle, each receiving that
 * activity, on an interface that is also an AndroidX lifecycle observer.
 */
package app.core;

public interface ActivityLifecycleListener extends androidx.lifecycle.LifecycleObserver {
  public abstract void onCreate(LauncherBaseActivity hostActivity);

  public abstract void onStart(LauncherBaseActivity hostActivity);

  public abstract void onResume(LauncherBaseActivity hostActivity);

  public abstract void onPause(LauncherBaseActivity hostActivity);

  public abstract void onStop(LauncherBaseActivity hostActivity);

  public abstract void onDestroy(LauncherBaseActivity hostActivity);
}
