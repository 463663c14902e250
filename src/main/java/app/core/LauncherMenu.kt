/*
 * Keeps the scope's dialog manager in a field so the menu can open its dialog through it.
 */
package app.core

/** The menu of the at-a-glance tile (a long press on it), shown through [dialogManager]. */
class LauncherMenu(scope: AppScope) : ShareDialogState(scope) {
    @JvmField
    val dialogManager = scope.dialogManager
}
