/*
 * Each call loads the panel's action feed again and shows a dialog that lists its item labels one
 * per line; with no feed, the message is empty.
 */
package app.core

import android.view.View

/** Opens a panel action (a shortcut of kind 3): the items of its action feed. */
class Panel(private val scope: AppScope) {
    fun onPanelAction(item: ShortcutAction, tile: TileModel, view: View) {
        val items = scope.panelFeeds.feedFor(item)?.items.orEmpty()
        scope.dialogManager.show { builder ->
            builder.title = item.label
            builder.message = items.joinToString("\n") { it.label }
        }
    }
}
