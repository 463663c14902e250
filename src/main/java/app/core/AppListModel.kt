/*
 * AppQuery names the profiles whose apps a list shows. AppListModel carries one list's loader,
 * source, excluded keys and loaded apps between the loader and the view.
 */
package app.core

import android.os.UserHandle

/** Which apps an app list shows: the launchable apps of [users] (the profiles). */
class AppQuery(@JvmField val users: List<UserHandle>)

/**
 * An app list as AppListLoader loads it: where its apps come from ([source]; an [AppQuery] lists apps), what
 * loads them ([appLoader]), the apps it leaves out ([hiddenApps]) and the apps loaded.
 */
class AppListModel(private val scope: AppScope, @JvmField val appLoader: AppRepository, @JvmField val source: Any) {
    /**
     * A snapshot taken at construction; apps hidden later are not in it.
     */
    @JvmField
    val hiddenApps: Set<AppKey> = scope.hiddenApps.items.mapTo(HashSet()) { it.key }

    var apps: List<AppItem> = emptyList()

    /** The status bar icons follow the text colour mode (dark icons with dark text) as the list shows anew. */
    fun refreshStatusBarState() = scope.appState.statusBar.postValue(scope.wallpaperThemeManager.darkText)
}
