/*
 * Fills and shows a chooser dialog for the wallpaper text color mode. It adds one item for each
 * mode value 0, 1 and 2, labelled through the settings object, and marks the current colorMode as
 * selected. It then shows the dialog with a DarkTextModeAction built from the same settings and
 * current mode to handle the choice.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

public final class ColorModeUpdater extends Lambda implements Converter {
   public final int colorMode;
   public final WallpaperThemeManager settings;

   public ColorModeUpdater(int colorMode, WallpaperThemeManager settings) {
      super(1);
      this.colorMode = colorMode;
      this.settings = settings;
   }

   @Override
   public Object convert(Object o) {
      ChooserDialog.Builder $this$showChooser = (ChooserDialog.Builder) o;
      $this$showChooser.setTitle(R.string.pref_on_wallpaper_color_mode);
      Iterable $this$forEach$iv = CollectionsKt.listOf(new Integer[]{0, 1, 2});
      WallpaperThemeManager settings = this.settings;

      for (Object element$iv : $this$forEach$iv) {
         int f = ((Number) element$iv).intValue();
         // Mask 250 sets bits 1, 3, 4, 5, 6 and 7, so only the mode value f and its label are
         // used, and every other argument takes its default.
         ChooserDialog.Builder.addItem$default($this$showChooser, f, 0, settings.getTextColorLabel(f), 0, null, null, null, false, 250, null);
      }

      $this$showChooser.setSelected(this.colorMode);
      // Mask 3 sets bits 0 and 1, so both boolean arguments take their defaults, and only the
      // action is used.
      ChooserDialog.Builder.show$default($this$showChooser, false, false, new DarkTextModeAction(this.settings, this.colorMode), 3, null);
      return Unit.INSTANCE;
   }
}
