/*
 * Passes the host's changes and the feed's sub-feeds to the installer's sync, and runs the shared
 * updater only when that sync returns something.
 */
package app.core

internal suspend fun syncShortcuts(host: ShortcutHost) {
    val appScope = host.appScope
    val installer = appScope.installer
    val data = host.changes
    val subFeeds = appScope.feed.subFeeds
    // The updater runs only when sync returns a non-null result; a null result leaves it
    // untouched.
    if (installer.sync(appScope, data, subFeeds, null) != null) {
        host.appScope.updater.run()
    }
}
