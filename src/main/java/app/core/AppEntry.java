/*
 * Represents one installed application for a specific user as an AppItem keyed by package name and
 * user, labeled through the package manager; each getIcon call reloads the icon and rasterizes it
 * to a bitmap at the standard icon size.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public final class AppEntry extends AppItem {

  public final ApplicationInfo appInfo;

  public final PackageManager packageManager;

  public AppEntry(
      AppScope scope, ApplicationInfo appInfo, PackageManager packageManager, UserHandle user) {
    super(scope, new AppRecord(appInfo.packageName, user), appInfo.loadLabel(packageManager).toString(), 0, 8);
    this.appInfo = appInfo;
    this.packageManager = packageManager;
  }

  @Override
  public Drawable getIcon() {
    ImageSettings imageSettings = ExpandController.IMAGE_SETTINGS;
    Drawable drawable = appInfo.loadIcon(packageManager);
    Bitmap bitmap = imageSettings.bitmapFactory()
        .createBitmap(drawable, IconDefaults.ICON_SIZE, imageSettings.iconConfig(), true);
    return new BitmapIcon(bitmap);
  }
}
