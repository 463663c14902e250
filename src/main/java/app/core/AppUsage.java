/*
 * Turns a stored App row into a launchable home item. The constructor copies the row's fields and
 * resolves its profile serial to a user, and getIcon picks an icon at draw time. A tap goes
 * through ViewClickLauncher, which records the open before the LaunchCallback calls start. The
 * nested App holds the component, user, label and any preloaded icon, which the pop-up and the
 * item store read.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;

import dralalio.launcher.usage.activity.UsageActivityEntry;
import kotlin.Lazy;
import kotlin.LazyKt;

/** An app on the launcher's list: one launcher activity of one profile, stored as a row of the App table. */
public class AppUsage extends AppItem {
  public final App app;
  public final ComponentName componentName;
  /** The App row's flags: 0x20 a label the user gave, 0x1000 its shortcuts hidden. */
  public final int flags;
  /** How often the app was opened (column usage). */
  public final int count;
  /** Set when the app is one of the favourites. */
  public boolean pinned;
  /** The slots the app takes besides its own row: none is stored for an app, so apps match by package. */
  public final long slots = 0L;
  /** The launcher activity, looked up once when first read. */
  public final Lazy<LauncherActivityInfo> info;

  public AppUsage(AppScope scope, AppSlot slot) {
    this(scope, slot, null);
  }

  /** {@code icon} is the one already loaded with the app, or null to load it when shown. */
  public AppUsage(AppScope scope, AppSlot slot, Drawable icon) {
    // Badges are keyed by package and profile serial, so all activities of one package in one
    // profile share notifications, while the item key is the row id.
    super(scope, new BadgeKey(scope, slot.packageName, slot.user), new AppKey(slot.id, 0), slot.label, 0, 0);
    this.componentName = new ComponentName(slot.packageName, slot.className);
    // getUserForSerialNumber gives null for a serial with no current profile; start then treats
    // the app as one of the own profile.
    this.app = new App(componentName, scope.userManager.getUserForSerialNumber(slot.user), slot.label, icon);
    this.flags = slot.flags;
    this.count = slot.usage;
    this.info = LazyKt.lazy(() -> scope.packages.lookup(componentName));
  }

  /** The app as the pop-up matches it to its shortcuts. */
  public final App getEntry() {
    return app;
  }

  /** The app, as ItemStore names it. */
  public final App getItem() {
    return app;
  }

  @Override
  public Drawable getIcon() {
    // Icons are tried in this order: the icon pack's icon, then the one loaded with the list, then
    // the launcher activity's badged icon. The result is null when the lookup finds no activity.
    Drawable packIcon = appContext.iconProvider.getIcon(app.componentName, app.user);
    if (packIcon != null) return packIcon;
    if (app.icon != null) return app.icon;
    LauncherActivityInfo activity = info.getValue();
    return activity != null ? activity.getBadgedIcon(0) : null;
  }

  /** Records the open (the Activity and Oc rows, the App row's usage), then starts the app. */
  @Override
  public void onLaunch(View view) {
    UsageActivityEntry usage = new UsageActivityEntry(UsageActivityEntry.TYPE_APP_LAUNCH, System.currentTimeMillis());
    new ViewClickLauncher(new ShareDialogState(appContext), appContext, "home", usage,
        new LaunchCallback(key, () -> start(view))).invoke(view);
  }

  /** Starts the app's launcher activity, in its own profile. */
  private void start(View view) {
    Context context = view.getContext();
    // A null user counts as the own profile and is started directly. Another profile's activity is
    // started through LauncherApps, because a plain startActivity stays in this profile.
    if (app.user == null || app.user.equals(Process.myUserHandle())) {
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

    /** The id of a shortcut that stands for the app itself: its launcher activity. */
    public String shortcutId() {
      // For example, com.example/com.example.Main flattens to com.example/.Main; the class name is
      // shortened when it lies inside the package.
      return componentName.flattenToShortString();
    }
  }
}
