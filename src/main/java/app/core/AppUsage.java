package app.core;

import android.content.ComponentName;

/** An app on the launcher's list; only the part LauncherUtilsKt reads so far: the app's component. */
public class AppUsage extends ActionDialogAction {
  public final App app;

  public AppUsage(App app) {
    this.app = app;
  }

  public static final class App {
    public final ComponentName componentName;

    public App(ComponentName componentName) {
      this.componentName = componentName;
    }
  }
}
