/*
 * Shared list state for the scrollbar; resetSections only raises dirty, and nothing here clears it
 * or rebuilds the sections.
 */
package app.core

/** The scrollbar's view of the list: its [launcher] actions, the rows ([tileGroup]) and whether its sections are stale. */
class ScrollbarOwner(@JvmField val launcher: LauncherActions) {
    @JvmField
    var dirty = false

    @JvmField
    var tileGroup: TileGroup? = null

    fun resetSections() {
        dirty = true
    }
}
