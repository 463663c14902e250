/*
 * Handles a dark-text mode choice against the mode captured at construction. On a different choice
 * it applies the mode to the WallpaperThemeManager and stores it in SharedPreferences. It starts a
 * ThemeSyncTask on the manager's scope only if the darkText flag changed as a result.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DarkTextModeAction extends Lambda implements Function1 {
    public final WallpaperThemeManager settings;
    public final int mode;

    public DarkTextModeAction(WallpaperThemeManager wallpaperThemeManager, int n) {
        super(1);
        this.settings = wallpaperThemeManager;
        this.mode = n;
    }

    @Override
    public Object invoke(Object object) {
        Collection collection = (Collection)object;
        // Exactly one value must be chosen; an empty or multi-element collection throws before any
        // state changes.
        if (collection.size() != 1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The darkText flag is captured before applying the new mode so the later comparison can
        // see whether it flipped.
        boolean bl = this.settings.darkText;
        int n = ((Number)CollectionsKt.first(collection)).intValue();
        // Choosing the same mode as the one captured at construction does nothing, with no save
        // and no sync.
        if (this.mode != n) {
            this.settings.applyDarkTextMode(n);
            SharedPreferences.Editor editor = this.settings.preferences.edit();
            editor.putInt("dralalio.launcher.key.DARK_TEXT_MODE", n);
            // apply() queues the write in the background, so the in-memory state set above takes
            // effect first.
            editor.apply();
            WallpaperThemeManager wallpaperThemeManager = this.settings;
            // Only relaunch the update when the dark text state actually flipped.
            if (bl != wallpaperThemeManager.darkText) {
                BuildersKt.launch(wallpaperThemeManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeSyncTask(wallpaperThemeManager, null));
            }
        }
        return Unit.INSTANCE;
    }
}
