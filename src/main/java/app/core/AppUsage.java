package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;

/** An app on the launcher's list: one launcher activity of one profile. */
public class AppUsage extends ActionDialogAction {
  public final App app;

  public AppUsage(App app) {
    this.app = app;
  }

  @Override
  public long getKey() {
    return (long) app.componentName.flattenToShortString().hashCode() << 16 | (app.user.hashCode() & 0xffff);
  }

  @Override
  public CharSequence getTitle() {
    return app.label;
  }

  @Override
  public Drawable loadIcon(Context context) {
    Drawable packIcon = dralalio.launcher.core.LauncherApplication.from(context).iconProvider.getIcon(app.componentName, app.user);
    return packIcon != null ? packIcon : app.icon;
  }

  /** Starts the app's launcher activity, in its own profile. */
  @Override
  public void onLaunch(View view) {
    Context context = view.getContext();
    if (app.user.equals(Process.myUserHandle())) {
      context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setComponent(app.componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
    } else {
      ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE))
          .startMainActivity(app.componentName, app.user, null, null);
    }
  }

  public static final class App {
    public final ComponentName componentName;
    public final UserHandle user;
    public final CharSequence label;
    public final Drawable icon;

    public App(ComponentName componentName, UserHandle user, CharSequence label, Drawable icon) {
      this.componentName = componentName;
      this.user = user;
      this.label = label;
      this.icon = icon;
    }
  }
}
