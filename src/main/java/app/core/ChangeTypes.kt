/*
 * Maps package event types to modes and starts the matching home update when constructed. The
 * dispatcher runs the updater, then launches a coroutine that syncs the changed packages'
 * shortcuts. The remover's deletions run only after that base init has run, so the sync is already
 * launched when its rows are deleted.
 */
package app.core

import kotlinx.coroutines.launch

/** The package events of LauncherShortcutCallback: 1 added or changed, 3 removed. */
object ChangeTypes {
    /** 0 for packages added or changed, 3 for removed ones, -1 for the rest. */
    @JvmStatic
    fun modeFor(type: Int) = when (type) {
        // Type 1 maps to mode 0 and type 3 stays 3, so modeFor(1) is 0, modeFor(3) is 3, and any
        // other type, such as 2, gives -1.
        1 -> 0
        3 -> 3
        else -> -1
    }
}

/** Packages added or changed: home reloads their apps, and their stored shortcuts are synced. */
open class ChangeDispatcher(host: AppScope, callback: LauncherShortcutCallback, changes: List<ShortcutKey>) {
    init {
        host.updater.run()
        host.launch { syncShortcuts(ShortcutHost(host, changes)) }
    }
}

/** Packages removed: their apps leave home with their App rows, and their stored shortcuts go too. */
class ChangeRemover(host: AppScope, changes: List<ShortcutKey>) : ChangeDispatcher(host, host.packages, changes) {
    init {
        changes.forEach { host.database.shortcutDao().deletePackage(it.id, it.user) }
    }
}
