/*
 * Keeps the last submitted section entries. A scroll request records its target together with the
 * current entries as the pending update. The items are read live from the home adapter's tiles.
 */
package app.core

/**
 * The home list's sections and a pending jump: [pendingTarget] is the item to scroll to once
 * [pendingUpdate] is applied.
 */
class ListState(private val scope: AppScope) {
    var pendingTarget: Any? = null
    var pendingUpdate: List<SectionBuilder.Entry>? = null
    var entries: List<SectionBuilder.Entry> = emptyList()
    val listController = this

    fun submit(entries: List<SectionBuilder.Entry>) {
        // Replaces the list wholesale; no difference is computed here.
        this.entries = entries
    }

    fun applyUpdate(update: List<SectionBuilder.Entry>) = submit(update)

    /** The rows shown, for finding the one that stands for [pendingTarget]. */
    val adapter get() = this

    val items: List<TileModel> get() = scope.home.adapter.tiles

    /** Shows home scrolled to [target] once the list holds it. */
    fun scrollTo(target: Any) {
        pendingTarget = target
        pendingUpdate = entries
    }
}
