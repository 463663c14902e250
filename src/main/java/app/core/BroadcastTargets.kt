package app.core

import android.content.Context
import android.os.UserHandle

// The smallest shapes of the parts LauncherEventReceiver hands its LOCALE_CHANGED, managed-profile
// and wallpaper broadcasts to (and LauncherShortcutCallback its first availability event). The
// fonts, theme and locale issue (13) writes them: each holds only the member that is called here.

class PreferencesHolder(@JvmField val appContext: AppScope)

class DataRefresher(private val scope: AppScope) {
    fun refresh() {}
}

class ProfileRefresher(@JvmField val context: Context, @JvmField val scope: AppScope)

class WeatherUpdater {
    constructor(context: Context, scope: AppScope)

    constructor(host: AppScope, callback: LauncherShortcutCallback)
}

class LabelsUpdater(scope: AppScope, mode: Mode, force: Boolean, mask: Int) {
    enum class Mode { ALL_LABELS }
}

object KeyBuilder {
    /** The system state key: the language part, then the SDK level. */
    @JvmStatic
    fun build(prefix: StringBuilder, sdk: Int, suffix: String): String = prefix.append(sdk).toString()
}

class UserProfileUpdater(scope: AppScope, user: UserHandle)

class WallpaperThemeManager {
    fun applyWallpaperSettings(reset: Boolean) {}
}
