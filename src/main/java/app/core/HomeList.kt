/*
 * Owns the TileAdapter and its tiles list, which submit, onMove and showIconPack change. submit
 * diffs the old and new lists and sends only the changes to the adapter, while reload asks every
 * layer to rebuild. recycler links this list to the shown RecyclerView, and every call that needs
 * it does nothing while it is null. touchCallback lets selectable tiles be dragged vertically and
 * notification rows be swiped to the start, and it saves the order when a drag ends.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The home list: its [adapter], the [layers] that fill it, and the drag-reorder rules
 * ([touchCallback]) that the home ItemTouchHelper follows.
 */
class HomeList(private val scope: AppScope) {
    @JvmField
    val adapter = TileAdapter(scope)

    @JvmField
    val layers = LinkedHashSet<BaseLauncherLayer>()

    /** Set by home while its list is shown. */
    var recycler: HomeRecyclerController? = null

    /**
     * Falls back to 0 when no list is shown.
     */
    val firstVisible get() = recycler?.findFirstVisiblePosition() ?: 0

    /** The layer whose rows are shown. */
    fun shownLayer(): BaseLauncherLayer? = layers.firstOrNull { it.isShown }

    fun selectAt(position: Int) {
        // Out-of-range positions are ignored: with 5 tiles, position 5 does nothing.
        if (position < adapter.itemCount) adapter.notifyItemChanged(position)
    }

    fun scrollToTop() {
        recycler?.recyclerView?.smoothScrollToPosition(0)
    }

    fun submit(tiles: List<TileModel>) {
        // The copy keeps later changes to the caller's list away from the adapter.
        val newTiles = ArrayList(tiles)
        // The diff is taken against the old tiles before they are replaced, and dispatched after,
        // so the adapter already reports the new list when the updates arrive.
        val diff = DiffUtil.calculateDiff(TileAdapter.TileDiffCallback(adapter.tiles, newTiles))
        adapter.tiles = newTiles
        diff.dispatchUpdatesTo(adapter)
    }

    fun reload() = layers.forEach { it.reloadData() }

    /** Shows the current icon pack: the rows take their icons anew, and home is the pack's grid while one is set. */
    fun showIconPack() {
        // release is called on every shown group's item before the full rebind below.
        adapter.tiles.forEach { (it as? ItemGroup)?.item?.release() }
        recycler?.run {
            // The grid layout is used when the icon config names a non-empty package.
            iconPackLayout = scope.iconProvider.config.packageName.isNotEmpty()
            updateLayoutManager()
        }
        // Rebinds every row so each one takes its icon again.
        adapter.notifyDataSetChanged()
    }

    fun startDrag(holder: RecyclerView.ViewHolder) {
        recycler?.beginDrag(holder)
    }

    @JvmField
    val touchCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // A holder with no tile gets no drag or swipe.
            val tile = adapter.findItem(viewHolder) ?: return 0
            // Notification rows can only be swiped to the start, never dragged.
            if (tile is ExpandableItem) return makeMovementFlags(0, ItemTouchHelper.START)
            // Other tiles move up or down only when the adapter lets them be selected.
            return if (adapter.canSelect(tile)) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0
        }

        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            val fromPosition = from.bindingAdapterPosition
            val toPosition = to.bindingAdapterPosition
            // A refused drop returns false, so the helper leaves both rows in place.
            if (!adapter.canDrop(fromPosition, toPosition)) return false
            val tiles = ArrayList(adapter.tiles)
            // Removing first and then inserting shifts the rows in between: moving from 1 to 3 in
            // [A,B,C,D] gives [A,C,D,B].
            tiles.add(toPosition, tiles.removeAt(fromPosition))
            adapter.tiles = tiles
            adapter.notifyItemMoved(fromPosition, toPosition)
            // Records that a real move happened, so clearView saves the order.
            dragged = true
            return true
        }

        private var dragged = false

        /** A drag ends: the apps' new order is kept (PanelFeeds.homeOrder), and home loads in it from now on. */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // clearView also runs after a swipe or a drag with no move; the flag keeps those from
            // rewriting the saved order.
            if (!dragged) return
            dragged = false
            // Only reorderable ItemGroup items are saved, in the adapter's current order; headers
            // and other tiles are left out.
            scope.panelFeeds.homeOrder.setItems(adapter.tiles.mapNotNull { tile -> (tile as? ItemGroup)?.takeIf { it.reorderable }?.item }, false)
        }

        /** A swipe to the start dismisses a notification row. */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            (adapter.findItem(viewHolder) as? ExpandableItem)?.anyChildAccepts(viewHolder.bindingAdapterPosition, direction)
        }

        // A long press on a row starts the drag.
        override fun isLongPressDragEnabled() = true
    }
}
