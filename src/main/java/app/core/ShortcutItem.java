/*
 * Dialog action that wraps a Sesame shortcut as a tappable tile. The constructor builds a badge
 * key from the shortcut's package, or a fixed fallback package, for the current user profile.
 * Unless the shortcut is a suggestion or an appComponent, it also looks up the app's label in the
 * local app database. execute asks the connected Sesame bridge to run the shortcut's primary
 * action and shows a toast if that fails. getIcon tries a grey fill for suggestions, then cached
 * quick-search icon bytes, then a "~dots~" colour dot, and finally loads the icon from the
 * shortcut's URI.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

public final class ShortcutItem extends ActionDialogAction {

   /**
    * Kotlin companion holder with no members.
    */
   public static final ShortcutItem.Companion Companion = new ShortcutItem.Companion(null);
   public final SesameShortcut shortcut;
   public final String appLabel;

   public ShortcutItem(AppScope c, SesameShortcut shortcut, int originalIndex) {
      super(
         c,
         new BadgeKey(c, shortcut.packageName != null ? shortcut.packageName : "ninja.sesame.app.edge", c.userManager.getSerialNumberForUser(Process.myUserHandle())),
         new AppKey(originalIndex, 3),
         shortcut.plainLabel,
         "#",
         null,
         0,
         null,
         0,
         0,
         768
      );
      this.shortcut = shortcut;
      String localAppLabel = null;
      // Suggestion and appComponent shortcuts skip the lookup, and appLabel stays null for them
      // and for packages with no stored row.
      if (!Intrinsics.areEqual(shortcut.type, "suggestion") && !Intrinsics.areEqual(shortcut.type, "appComponent")) {
         UsageApp e = c.db.appDao().findPackageInfo(shortcut.packageName, c.userManager.getSerialNumberForUser(Process.myUserHandle()));
         if (e != null) {
            localAppLabel = e.label;
         }
      }

      this.appLabel = localAppLabel;
   }

   public boolean isClickable() {
      return true;
   }

   /** Runs the shortcut through Sesame for a tap on {@code handler}'s tile. */
   public void launchShortcut(AppScope host, View view, TileClickHandler handler) {
      // The click handler stands in as the tile, and no extras are passed.
      execute(host, view, handler, null);
   }

   @Override
   public void execute(AppScope scope, View view, TileModel tile, Bundle extras) {
      SesameShortcut shortcut = this.shortcut;
      SesameBridge sesame = scope.installer.sesame;
      // Show an error when Sesame is connected but could not run the shortcut's action.
      if (sesame.isConnected() && !SesameFrontend.runAction(sesame.context, ShortcutActions.primaryAction(shortcut.actions))) {
         Context context = sesame.context;
         ToastMessages.show(context, R.string.error_unknown, context, Toast.LENGTH_SHORT);
      }
   }

   @Override
   public Drawable getIcon() {
      // Suggestions get a plain grey fill and skip every cache lookup.
      if (Intrinsics.areEqual(this.shortcut.type, "suggestion")) {
         Context context = this.context;
         return new ColorDrawable(context.getColor(R.color.grey_100));
      }
      // quickSearch check
      boolean isQuickSearch = Intrinsics.areEqual(this.shortcut.type, "quickSearch");
      if (isQuickSearch) {
         SesameShortcut sc = this.shortcut;
         String pkg = sc.packageName;
         Drawable qsIcon;

         if (pkg == null) {
            qsIcon = null;
         } else {
            String componentName = sc.componentName;
            ComponentName parsed;
            String cls;
            // For example, "com.example/.Main" unflattens to the class name "com.example.Main"; a
            // missing or unparseable component leaves cls null.
            if (componentName != null && (parsed = ComponentName.unflattenFromString(componentName)) != null) {
               cls = parsed.getClassName();
            } else {
               cls = null;
            }

            AppDao iconCache = this.appContext.db.appDao();
            long tS = this.appContext.userManager.getSerialNumberForUser(Process.myUserHandle());
            byte[] bytes = iconCache.getBytes(pkg, cls, tS);
            // The package-only row is tried only when a class-specific lookup was made and found
            // nothing, since with a null cls the first query was already package-only.
            if (bytes == null && cls != null) {
               bytes = iconCache.getBytes(pkg, (String) null, tS);
            }

            qsIcon = bytes != null ? BitmapDecoder.decode(bytes) : null;
         }

         if (qsIcon != null) {
            return qsIcon;
         }
      }
      // end quickSearch check
      // dots check
      String iconStyleName = this.appContext.iconProvider.getConfig().getPackageName();
      // With the "~dots~" icon style, the shortcut is drawn as a solid colour from the app cache;
      // the class-specific colour is preferred over the package default.
      if (Intrinsics.areEqual(iconStyleName, "~dots~")) {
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

            AppDao iconCache = this.appContext.db.appDao();
            long tS = this.appContext.userManager.getSerialNumberForUser(Process.myUserHandle());

            if (cls != null) {
               Number color = iconCache.getColor(pkg, cls, tS);
               if (color != null) {
                  dotColor = color.intValue();
               } else {
                  // No colour is stored for this class, so the package-wide default is used.
                  dotColor = iconCache.getColorDefault(pkg, tS);
               }
            } else {
               dotColor = iconCache.getColorDefault(pkg, tS);
            }
         }
         // A null colour, including when the package is null, falls through to IconLoader instead
         // of drawing a dot.
         if (dotColor != null) {
            int colorInt = dotColor;
            return new ColorDrawable(colorInt);
         }
      }
      // end dots check

      SesameShortcut sc = this.shortcut;
      // Last fallback, reached when neither earlier check returned a drawable: load from the
      // shortcut's icon URI, with its label and package also passed to the loader.
      return IconLoader.load(appContext, sc.iconUri, sc.plainLabel, sc.packageName);
   }

   public static final class Companion {
      /**
       * The marker parameter only separates this constructor's signature; it is not read.
       */
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
