package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

/**
 * Launcher tile for a Sesame shortcut. Clicking it runs the shortcut's primary action.
 */
public final class ShortcutItem extends ActionDialogAction {

   public static final ShortcutItem.Companion Companion = new ShortcutItem.Companion((RuntimeSupport) null);
   public final SesameShortcut shortcut;
   public final String appLabel;

   public ShortcutItem(AppContext c, SesameShortcut shortcut, int originalIndex) {
      String componentName;
      // Shortcuts without a package are badged under "ninja.sesame.app.edge".
      if (shortcut.packageName != null) {
         componentName = shortcut.packageName;
      } else {
         componentName = "ninja.sesame.app.edge";
      }

      super(
         c,
         new BadgeKey(componentName, c.config.userId),
         new AppKey(originalIndex, 3),
         shortcut.plainLabel,
         "#",
         null,
         0,
         TileBackground.DEFAULT,
         0,
         0,
         768
      );
      this.shortcut = shortcut;
      String localAppLabel = null;
      // The app label is looked up only for types other than "suggestion" and "appComponent". It
      // stays null when the package is not in the database.
      if (!Equality.areEqual(shortcut.type, "suggestion") && !Equality.areEqual(shortcut.type, "appComponent")) {
         PackageEntry e = SmServiceToggle.wrapNullable(c.db.database().findPackageInfo(shortcut.packageName, c.config.timestamp));
         if (e != null) {
            localAppLabel = e.getLabel();
         }
      }

      this.appLabel = localAppLabel;
   }

   @Override
   public boolean isClickable() {
      return true;
   }

   @Override
   public void onClick(AppScope scope, View v, TileModel m, Bundle a) {
      LauncherHost host = scope.host;
      SesameShortcut shortcut = this.shortcut;
      SesameBridge sesame = host.sesame;
      // Show an error when Sesame is connected but could not run the shortcut's action.
      if (sesame.isConnected() && !SesameFrontend.runAction(sesame.context, ShortcutActions.primaryAction(shortcut.actions))) {
         Context context = sesame.context;
         Toasts.show(context, R.string.error_unknown, context, 0);
      }
   }

   @Override
   public Drawable getIcon() {
      // Suggestions always get a flat grey tile and never load an icon.
      if (Equality.areEqual(this.shortcut.type, "suggestion")) {
         Context context = this.context;
         return new ColorIcon(TileTypes.getColor(context, R.color.grey_100));
      }
      // quickSearch check
      boolean isQuickSearch = Equality.areEqual(this.shortcut.type, "quickSearch");
      if (isQuickSearch) {
         SesameShortcut sc = this.shortcut;
         String pkg = sc.packageName;
         BitmapIcon qsIcon;

         if (pkg == null) {
            qsIcon = null;
         } else {
            String componentName = sc.componentName;
            ComponentName parsed;
            String cls;
            // A missing or unparsable component name leads to a lookup by package only.
            if (componentName != null && (parsed = ComponentName.unflattenFromString(componentName)) != null) {
               cls = parsed.getClassName();
            } else {
               cls = null;
            }

            IconCache iconCache = this.appContext.db.database();
            long tS = this.appContext.config.timestamp;
            byte[] bytes = iconCache.getBytes(pkg, cls, tS);
            // Retries with the package-level icon only when a class-specific lookup found nothing.
            if (bytes == null && cls != null) {
               bytes = iconCache.getBytes(pkg, (String) null, tS);
            }

            qsIcon = IconDecoder.Companion.fromBytes(bytes);
         }

         // If no cached icon decodes, the dots style and then the generic loader are tried.
         if (qsIcon != null) {
            return qsIcon;
         }
      }
      // end quickSearch check
      // dots check
      String iconStyleName = this.appContext.iconStyle.iconStyleName();
      // The dots style shows a solid colour: the class-specific colour first, then the package
      // default.
      if (Equality.areEqual(iconStyleName, "~dots~")) {
         SesameShortcut sc = this.shortcut;
         String pkg = sc.packageName;
         Integer dotColor = null;

         if (pkg != null) {
            String cls = null;
            String componentName = sc.componentName;
            if (componentName != null) {
               ComponentName parsed = ComponentName.unflattenFromString(componentName);
               if (parsed != null) {
                  cls = parsed.getClassName();
               }
            }

            IconCache iconCache = this.appContext.db.database();
            long tS = this.appContext.config.timestamp;

            if (cls != null) {
               Number color = iconCache.getColor(pkg, cls, tS);
               if (color != null) {
                  dotColor = color.intValue();
               } else {
                  dotColor = iconCache.getColorDefault(pkg, tS);
               }
            } else {
               dotColor = iconCache.getColorDefault(pkg, tS);
            }
         }
         // With no package or no stored colour, the real icon is loaded instead.
         if (dotColor != null) {
            int colorInt = dotColor;
            return new ColorIcon(colorInt);
         }
      }
      // end dots check

      AppContext appContext = this.appContext;
      SesameShortcut sc = this.shortcut;
      Drawable drawable = IconLoader.load(appContext, sc.iconUri, sc.plainLabel, sc.packageName);
      // Drawn at the tile's icon size in the current style's shape.
      Bitmap bitmap = this.appContext.iconStyle.factory().createIcon(drawable, this.metrics.iconSize, this.appContext.iconStyle.iconShape(), true);
      return new BitmapIcon(bitmap);
   }

   /**
    * Has no members.
    */
   public static final class Companion {
      public Companion(RuntimeSupport marker) {
      }
   }
}
