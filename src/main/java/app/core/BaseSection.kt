package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * A section of a list (an app's pop-up): its header rows, then the rows [bindItems] builds. An
 * [expandable] section shows [count] of the rows to pick from and its footer rows until it is
 * expanded.
 */
abstract class BaseSection(
    @JvmField val appScope: AppScope,
    @JvmField val feed: Feed,
    expandable: Boolean,
    private val showHeader: Boolean,
    private val count: Int,
    private val refreshOnAttach: Boolean,
) {
    val sectionHeader = HeaderItem(appScope, "")

    var expanded = !expandable
        private set

    /** The rows as [refresh] built them last. */
    var tiles: List<TileModel> = emptyList()
        private set

    /** The adapter showing the section, set by the list that shows it. */
    var adapter: TileAdapter? = null

    private var job = SupervisorJob()

    fun context(): Context = appScope.context

    /** Runs the section's work until it is detached. */
    fun sectionScope() = CoroutineScope(appScope.coroutineContext + job)

    open fun onAttach() {
        job = SupervisorJob()
        if (refreshOnAttach) refresh()
    }

    open fun onDetach() {
        job.cancel()
    }

    open fun addHeaderItems(out: MutableList<TileModel>) {
        if (showHeader) out.add(sectionHeader)
    }

    abstract fun bindItems(builder: ListBuilder, selected: List<ListItem>)

    /** Adds [item] (under [parent]) to pick in [expandState]: a tap on it goes to [onItemSelected]. */
    fun addItem(builder: ListBuilder, item: ListItem, flags: Int, parent: HeaderItem, expandState: ExpandState, isChecked: Boolean) {
        item.checked = isChecked
        item.onSelected = { longClick -> onItemSelected(item, longClick, expandState) }
        builder.items.add(item)
    }

    open fun onItemSelected(itemData: ListItem, longClick: Boolean, expand: ExpandState) {
    }

    /** A feed the section shows changed: the rows are built again. */
    open fun onItemsChanged(
        target: Feed, removed: List<ListItem>, added: List<ListItem>,
        header: Collection<ListItem>, footer: Collection<ListItem>, isUpdate: Boolean
    ) = refresh()

    fun expand() {
        expanded = true
        refresh()
    }

    fun refresh() {
        val out = ArrayList<TileModel>()
        addHeaderItems(out)
        val builder = ListBuilder()
        bindItems(builder, tiles.filterIsInstance<ListItem>().filter { it.checked })
        // The footer leads to the rows a collapsed section hides.
        val all = expanded || builder.items.size <= count
        out.addAll(if (all) builder.items else builder.items.take(count))
        if (!all) out.addAll(builder.footer)
        tiles = out
        adapter?.let {
            it.tiles = out
            it.notifyDataSetChanged()
        }
    }
}
