/*
 * Tracks the current theme style and asks home to recreate only when the style changes after the
 * first set.
 */
package app.core

import dralalio.launcher.model.HomeAction

/** The home theme style WallpaperThemeManager picks: home starts in it and is recreated when it changes. */
class ThemeApplier(private val appState: AppState) {
    @JvmField
    var themeStyle = 0

    fun setThemeStyle(style: Int) {
        // Example: 0→2 only stores 2; 2→2 does nothing; 2→5 emits a recreate and then stores 5.
        if (themeStyle != 0 && themeStyle != style) appState.homeActions.tryEmit(HomeAction.RECREATE_HOME_ACTIVITY)
        themeStyle = style
    }
}
