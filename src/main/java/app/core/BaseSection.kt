/*
 * A section owns a TileAdapter and rebuilds all its rows in refresh: headerTiles, the header item,
 * the toggle rows of populateChildren, then the rows of bindItems, cut to count and followed by
 * the footer while collapsed. onAttach starts a fresh supervisor job, refreshing if asked, and
 * onDetach cancels it, ending work launched through sectionScope. Taps on added rows go to the two
 * onItemSelected overloads; a toggle tap also calls refreshAsync when onPrepareAction allows.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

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
    /**
     * The title is empty; the header is listed only when showHeader is set.
     */
    val sectionHeader = HeaderItem(appScope, "")

    /**
     * True from the start for a section that is not expandable; only expand sets it, and nothing
     * sets it back to false.
     */
    var expanded = !expandable
        private set

    /** The rows as [refresh] built them last. */
    var tiles: List<TileModel> = emptyList()
        private set

    /** The adapter of the list that shows the section. */
    val adapter = TileAdapter(appScope)

    /**
     * Replaced on each attach because a cancelled job cannot run new children; sectionScope reads
     * whichever job is current when it is called.
     */
    private var job = SupervisorJob()

    fun context(): Context = appScope.context

    val context: Context get() = appScope.context

    val launcher: AppScope get() = appScope

    val scope: AppScope get() = appScope

    /** The groups of the header rows and of the item rows. */
    val headerSelection = ExpandState(false, 1)
    val itemSelection = ExpandState(false, 2)

    /** Set once the section writes an edit of its items. */
    var isLocked = false

    /** The items of the section's feed. */
    val currentItems: List<ActionDialogAction> get() = feed.items

    /** The rows shown. */
    val shownWidgets: List<TileModel> get() = tiles

    /** Rows shown above the header items. */
    open val headerTiles: List<TileModel> get() = emptyList()

    /** The apps the section is about. */
    open fun getItems(): List<BadgeKey> = emptyList()

    /** Whether the section's item rows ([populateChildren]) may be edited now; [refreshAsync] writes an edit. */
    open fun onPrepareAction() = true

    open fun refreshAsync() {}

    open fun filterChildren(list: List<ActionDialogAction>): List<ActionDialogAction> = emptyList()

    open fun shouldHide(item: ActionDialogAction) = false

    /** Adds the item rows ([addActionTile]) below the header rows. */
    open fun populateChildren(builder: ListBuilder) {}

    /** Adds a toggle row of [item] in [selection]: a tap goes to [onItemSelected] with the new state, then the edit is written. */
    fun addActionTile(builder: ListBuilder, item: ActionDialogAction, flags: Int, scope: AppScope, selection: ExpandState, checked: Boolean) {
        // The toggle's new state is the second lambda argument; the other two are ignored.
        val listener = ToggleListener { _, isChecked, _ ->
            onItemSelected(item, isChecked, selection)
            // The edit is written only when onPrepareAction returns true, as the default does.
            if (onPrepareAction()) refreshAsync()
        }
        builder.items.add(TouchBoundsToggleItem(scope, item, listener, checked, item.key.packedId(), null, ToggleSetting(selection, false), false))
    }

    /** The list that shows the section. */
    fun listView() = this

    fun snapshot() = tiles

    fun logError(e: Throwable) = Timber.e(e)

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
        // The checked state matters later: refresh hands only the checked ListItem rows of the
        // last build to bindItems.
        item.checked = isChecked
        item.onSelected = { longClick -> onItemSelected(item, longClick, expandState) }
        builder.items.add(item)
    }

    open fun onItemSelected(itemData: ListItem, longClick: Boolean, expand: ExpandState) {
    }

    /** A toggle row of [item] (in [group]) was set to [checked]. */
    open fun onItemSelected(item: ActionDialogAction, checked: Boolean, group: ExpandState) {
    }

    /** A feed the section shows changed: the rows are built again. */
    open fun onItemsChanged(
        target: Feed, removed: List<ListItem>, added: List<ListItem>,
        header: Collection<ListItem>, footer: Collection<ListItem>, isUpdate: Boolean
    ) = refresh()

    fun expand() {
        expanded = true
        // Rebuilds at once, so the rows a collapsed section hid now show and the footer goes.
        refresh()
    }

    fun refresh() {
        val out = ArrayList<TileModel>()
        addHeaderItems(out)
        // Inserted at index 0 after the header item was added, so these rows end up above it.
        out.addAll(0, headerTiles)
        out.addAll(ListBuilder().also { populateChildren(it) }.items)
        val builder = ListBuilder()
        // Reads tiles before it is replaced below, so bindItems sees the checked rows of the
        // previous build; on the first refresh tiles is empty and nothing is passed.
        bindItems(builder, tiles.filterIsInstance<ListItem>().filter { it.checked })
        // The footer leads to the rows a collapsed section hides.
        val all = expanded || builder.items.size <= count
        // Example: count 3 with 5 built rows in a collapsed section shows the first 3 and then the
        // footer; with 3 rows or fewer all show and no footer is added.
        out.addAll(if (all) builder.items else builder.items.take(count))
        if (!all) out.addAll(builder.footer)
        // The field and the adapter share the same list, and the whole adapter redraws.
        tiles = out
        adapter.tiles = out
        adapter.notifyDataSetChanged()
    }
}
