/*
 * Keeps the launcher's wallpaper-derived color theme and light/dark settings in SharedPreferences,
 * exposes the current theme through a LiveData, and maps stored modes to AppCompat night modes and
 * theme styles. The constructor restores the theme from saved colors, then applies the background
 * and text modes and registers for preference changes. applyWallpaperSettings hands a callback to
 * WallpaperSettingsUpdater; the callback writes the new wallpaper id, theme and changed dark
 * flags, re-runs only the mode updates whose flag changed, and publishes the new theme. darkText
 * and useBlackAsDarkTheme feed getBaseHomeThemeStyle, whose result applyDarkTextMode pushes to the
 * ThemeApplier.
 */
package app.core;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public class WallpaperThemeManager
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final Companion Companion = new Companion(null);

    public final WallpaperManager wallpaperManager;
    /**
     * Picks the black variants in getDetailsThemeStyle and getBaseHomeThemeStyle; it is read once
     * in the constructor, and onSharedPreferenceChanged does not refresh it.
     */
    public boolean useBlackAsDarkTheme;
    /**
     * Reset to null whenever the SHIFT_WALLPAPER preference changes; nothing in this class assigns
     * it a non-null value.
     */
    public Float cachedWallpaperShift;

    /**
     * Last theme restored or received from wallpaper settings; the settings callback compares it
     * with themeState to decide whether observers get the new theme.
     */
    public ArtworkRequest currentTheme;
    public final MutableLiveData<ArtworkRequest> themeState;

    /**
     * Derived by applyDarkTextMode from the text mode and, in automatic mode, from the stored
     * WALLPAPER_DARK_TEXT flag.
     */
    public boolean darkText;

    public final DialogManager dialogManager;
    public final ThemeApplier themeApplier;
    public final AppState listener;
    public final SharedPreferences preferences;
    public final Context context;
    public final CoroutineScope scope;

    public WallpaperThemeManager(CoroutineScope scope, Context context,
                                 SharedPreferences preferences, AppState listener,
                                 DialogManager dialogManager, ThemeApplier themeApplier) {
        this.scope = scope;
        this.context = context;
        this.preferences = preferences;
        this.listener = listener;
        this.dialogManager = dialogManager;
        this.themeApplier = themeApplier;

        /* Load current theme */
        ArtworkRequest theme = null;
        ArtworkRequest.Companion companion = ArtworkRequest.Companion;

        // Color.TRANSPARENT (0) marks an unset color, so a saved color of exactly 0 counts as
        // missing.
        int primaryColor = preferences.getInt(
                "dralalio.launcher.key.WALLPAPER_PRIMARY_COLOR", Color.TRANSPARENT);
        if (primaryColor == Color.TRANSPARENT) {
            /* WALLPAPER_PRIMARY_COLOR option is unspecified, fallback to default theme */
            theme = companion.createDefault(context);

        } else {
            /* WALLPAPER_PRIMARY_COLOR option is specified. Now check if the other theme colors are saved */
            int titleTextColor = preferences.getInt(
                    "dralalio.launcher.key.WALLPAPER_PRIMARY_TITLE_TEXT_COLOR", Color.TRANSPARENT);
            int bodyTextColor = preferences.getInt(
                    "dralalio.launcher.key.WALLPAPER_PRIMARY_BODY_TEXT_COLOR", Color.TRANSPARENT);
            int backgroundColor = preferences.getInt(
                    "dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_BACKGROUND", Color.TRANSPARENT);

            // All three extra colors must be present; if any one is missing, the whole theme is
            // rebuilt from the primary color. Example: primary and title saved but body missing
            // leads to fromPrimaryColor.
            if (titleTextColor == Color.TRANSPARENT ||
                    bodyTextColor == Color.TRANSPARENT ||
                    backgroundColor == Color.TRANSPARENT) {
                /* Theme colors are unspecified, build the theme from the primary color */
                theme = companion.fromPrimaryColor(context, primaryColor);

                if (theme == null) {
                    /* No theme could be built from the primary color, fallback to default theme */
                    theme = companion.createDefault(context);

                } else {
                    /* Save the theme built from the primary color */
                    SharedPreferences.Editor editor = preferences.edit();
                    theme.saveTo(editor);
                    // apply() writes asynchronously, so the constructor does not wait on disk.
                    editor.apply();
                }

            } else {
                /* Theme colors are found */
                theme = new ArtworkRequest(
                        primaryColor,
                        titleTextColor,
                        bodyTextColor,
                        backgroundColor,
                        null);
            }
        }

        currentTheme = theme;
        // Must be set before applyDarkTextMode below, because getBaseHomeThemeStyle reads it.
        useBlackAsDarkTheme = preferences.getBoolean("dralalio.launcher.key.USE_BLACK_AS_DARK_THEME", false);
        // Observers start with the restored theme; the settings callback in applyWallpaperSettings
        // replaces it later.
        themeState = new MutableLiveData<>(currentTheme);

        // Kept for applyWallpaperSettings, which passes it to WallpaperSettingsUpdater.
        wallpaperManager = WallpaperManager.getInstance(context);

        /* Apply theme-related defaults */
        updateBackgroundMode();
        applyDarkTextMode(getDarkTextMode());

        // From here on, a change to SHIFT_WALLPAPER clears cachedWallpaperShift.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /* Applies the stored dark text mode when bit 0 of mask is set, otherwise the given mode */
    public static void applyDarkTextModeDefault(WallpaperThemeManager manager, int mode, int mask, Object marker) {
        // marker is ignored. Example: mask 1 applies getDarkTextMode(), while mask 0 applies the
        // given mode.
        manager.applyDarkTextMode((mask & 1) != 0 ? manager.getDarkTextMode() : mode);
    }

    public void reloadTheme() {
        // Re-reads wallpaper settings with reset false, through the same callback path as
        // applyWallpaperSettings.
        applyWallpaperSettings(false);
    }

    public final int getDarkBackgroundMode() {
        // Values are 0 automatic, 1 light, 2 dark and 3 hybrid, matching updateBackgroundMode; a
        // stored value outside these makes that method and getBackgroundColorLabel throw.
        return preferences.getInt("dralalio.launcher.key.DARK_BACKGROUND_MODE", 0);
    }

    public final CharSequence getBackgroundColorLabel(int mode) {
        int res;

        switch (mode) {
            // Automatic chooses its label from DeviceInfo the way updateBackgroundMode chooses a
            // night mode. Example: no system dark mode with night following the system gives the
            // hybrid label.
            case 0: /* automatic */
                if (DeviceInfo.systemDarkModeSupported) {
                    res = R.string.background_color_system;
                } else if (!DeviceInfo.nightFollowsSystem) {
                    res = R.string.background_color_automatic;
                } else {
                    res = R.string.background_color_hybrid;
                }
                break;
            case 1: /* light */
                res = R.string.background_color_light;
                break;
            case 2: /* dark */
                res = R.string.background_color_dark;
                break;
            case 3: /* hybrid */
                res = R.string.background_color_hybrid;
                break;
            default:
                throw new SwitchCaseException(mode);
        }

        return context.getText(res);
    }

    public final int getDarkTextMode() {
        // Values are 0 automatic, 1 light and 2 dark; any other stored value makes
        // applyDarkTextMode and getTextColorLabel throw SwitchCaseException.
        return preferences.getInt("dralalio.launcher.key.DARK_TEXT_MODE", 0);
    }

    public final CharSequence getTextColorLabel(int mode) {
        int res;

        switch (mode) {
            case 0: /* automatic */
                res = R.string.text_color_automatic;
                break;
            case 1: /* light */
                res = R.string.text_color_light;
                break;
            case 2: /* dark */
                res = R.string.text_color_dark;
                break;
            default:
                throw new SwitchCaseException(mode);
        }

        return context.getText(res);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // areEqual compares null-safely, so a null key simply matches nothing.
        if (Intrinsics.areEqual(key, "dralalio.launcher.key.SHIFT_WALLPAPER")) {
            cachedWallpaperShift = null;
        }
    }

    public final int getDetailsThemeStyle() {
        return useBlackAsDarkTheme ? R.style.DetailsTheme_Black : R.style.DetailsTheme;
    }

    /**
     * Four combinations: the black flag picks the Black family and darkText picks the DarkText
     * variant. Example: black on and darkText off gives BaseHomeTheme_Extras_Colors_Black.
     */
    public final int getBaseHomeThemeStyle() {
        if (useBlackAsDarkTheme) {
            return darkText ? R.style.BaseHomeTheme_Extras_Colors_DarkText_Black
                    : R.style.BaseHomeTheme_Extras_Colors_Black;
        } else {
            return darkText ? R.style.BaseHomeTheme_Extras_Colors_DarkText
                    : R.style.BaseHomeTheme_Extras_Colors;
        }
    }

    public final void applyDarkTextMode(int mode) {
        // An unknown mode throws before darkText or the applied style changes.
        switch (mode) {
            case 0: /* automatic */
                // Automatic uses the flag that the settings callback in applyWallpaperSettings
                // last wrote.
                darkText = preferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", false);
                break;
            case 1: /* light */
                darkText = false;
                break;
            case 2: /* dark */
                darkText = true;
                break;
            default:
                throw new SwitchCaseException(mode);
        }

        // Pushes the recomputed style on every call, even when darkText did not change.
        themeApplier.setThemeStyle(getBaseHomeThemeStyle());
    }

    public final void updateBackgroundMode() {
        int mode = getDarkBackgroundMode();

        switch (mode) {
            case 0: /* automatic */
            case 3: /* hybrid */
                // Hybrid always honours the stored dark-background flag; automatic honours it only
                // when DeviceInfo.systemDarkModeSupported is false. Example: mode 0 with system
                // dark mode supported and night following the system ends as -1.
                if ((!DeviceInfo.systemDarkModeSupported || mode == 3) &&
                        preferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", false)) {
                    mode = 2;
                } else if (DeviceInfo.nightFollowsSystem) {
                    /* follow the system */
                    mode = -1;
                } else {
                    mode = 1;
                }
                break;
            case 1: /* light */
                mode = 1;
                break;
            case 2: /* dark */
                mode = 2;
                break;
            default:
                throw new SwitchCaseException(mode);
        }

        /* Apply the night mode to all live delegates if it changed */
        if ((mode == -1 || mode == 0 || mode == 1 || mode == 2 || mode == 3)
                && AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    public final void applyWallpaperSettings(boolean reset) {
        // Created anew on each call and handed to WallpaperSettingsUpdater, which supplies the
        // WallpaperSettings that invoke receives.
        final class SettingsCallback extends Lambda implements Function1 {
            public SettingsCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                WallpaperSettingsUpdater.WallpaperSettings wallpaperSettings =
                        (WallpaperSettingsUpdater.WallpaperSettings) o;

                /* Update settings */
                boolean darkBackground = preferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", false) !=
                        wallpaperSettings.darkBackground;
                boolean darkText = preferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", false) !=
                        wallpaperSettings.darkText;

                SharedPreferences.Editor editor = preferences.edit();
                // The wallpaper id and theme are written regardless of the two flags.
                editor.putInt("dralalio.launcher.key.WALLPAPER_ID", wallpaperSettings.wallpaperId);
                ArtworkRequest newTheme = wallpaperSettings.theme;
                newTheme.saveTo(editor);

                if (darkBackground) {
                    editor.putBoolean(
                            "dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND",
                            wallpaperSettings.darkBackground);
                }

                if (darkText) {
                    editor.putBoolean(
                            "dralalio.launcher.key.WALLPAPER_DARK_TEXT",
                            wallpaperSettings.darkText);
                }

                // Applied before updateBackgroundMode and applyDarkTextMode run, because both read
                // the flags back through preferences, and apply() updates the in-memory values at
                // once.
                editor.apply();

                /* Update values related to settings */
                if (darkBackground) {
                    updateBackgroundMode();
                }

                if (darkText) {
                    applyDarkTextMode(getDarkTextMode());
                    // ThemeSyncTask is launched in the manager's scope after the text style has
                    // been reapplied.
                    BuildersKt.launch(
                            scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeSyncTask(
                                    WallpaperThemeManager.this, null));
                }

                /* Update the observed theme only if it still holds the current theme */
                boolean themeUnchanged = Intrinsics.areEqual(
                        themeState.getValue(), currentTheme);
                currentTheme = newTheme;
                // If themeState was given another value elsewhere, that value is kept and only
                // currentTheme advances; the second check skips republishing an equal theme.
                if (themeUnchanged && !Intrinsics.areEqual(newTheme, themeState.getValue())) {
                    themeState.setValue(newTheme);
                }

                return Unit.INSTANCE;
            }
        }
        new WallpaperSettingsUpdater(scope, preferences, context,
                wallpaperManager, reset, new SettingsCallback());
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /* Whether the context's configuration is in night mode; application contexts are rejected */
        public final boolean isNightMode(Context context) {
            if (context instanceof Application) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // 0x30 masks the night bits of uiMode and 32 is the night-yes value, so both undefined
            // and no give false.
            return (context.getResources().getConfiguration().uiMode & 0x30) == 32;
        }
    }
}
