/*
 * Turns every change signal into one home reload. The item-store callback, the feed-update
 * callback and the constructor all end in run, so the item lists, the feed, the force flag and
 * mode are never read.
 */
package app.core

/**
 * Brings home up to date after a change: of the stored items (as an item store listener), of a
 * feed (as the feed's updater), or of the given packages (LauncherShortcutCallback, [mode] 0 added
 * or changed, 1 removed).
 */
class ChangeNotifier(private val host: AppScope, changes: List<ShortcutKey>, @JvmField val mode: Int) : ItemsListener, Runnable {
    init {
        // An empty change list skips the reload at construction; any non-empty list reloads once,
        // whatever its contents.
        if (changes.isNotEmpty()) run()
    }

    /** Reloads home's layers. */
    override fun run() = host.home.reload()

    override fun notifyItemsChanged(itemsAdded: List<ActionDialogAction>, itemsUpdated: List<ActionDialogAction>, itemsDeleted: List<ActionDialogAction>) = run()

    fun notifyChanged(feed: Feed, oldItems: List<ActionDialogAction>, items: List<ActionDialogAction>,
                      added: List<ActionDialogAction>, changed: List<ActionDialogAction>, force: Boolean) = run()
}
