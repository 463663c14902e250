/*
 * Builds a list section that lets the user pick which app widget fills a host component. It loads
 * installed and subclass-supplied providers off the main thread, keeps a selection matching the
 * host's current widget, and lists a capped set of choices. Attaching registers for
 * provider-change callbacks and forces a first load; detaching unregisters. Provider changes and
 * host item changes reselect and refresh. Picking an item either removes the host's widget or adds
 * the chosen one through the widget manager.
 */
package app.core

import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.LauncherAppWidgetHost
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class WidgetListSection(
        appScope: AppScope,
        feed: Feed,
        val hostComponent: HostComponent,
        val spanCount: Int,
        expandable: Boolean = true,
        showHeader: Boolean = true,
        count: Int = 3
) : BaseSection(
        appScope,
        feed,
        expandable,
        showHeader,
        count,
        true
), LauncherAppWidgetHost.ProvidersChangedListener {

    val widgetManager: WidgetManager = appScope.widgetManager

    /**
     * Shared by every listed picker item; onItemSelected ignores selections whose expand state is
     * not equal to this one.
     */
    val expandState = ExpandState(true, 0)

    val pickerHeader = HeaderItem(
            icon = context().getDrawable(R.drawable.ic_widget_small_24dp),
            text = appScope.context.getString(R.string.app_options_select_widget)
    )

    /**
     * Stands for an empty host; selectDefaultWidget falls back to it when no loaded item matches
     * the host's provider.
     */
    val noWidgetItem = PlaceholderItem(
            appScope = appScope,
            labelRes = R.string.no_widget,
            iconRes = R.drawable.ic_block_white_24dp,
            action = NoWidgetAction,
            viewType = 22
    )

    val selectWidgetItem = PlaceholderItem(
            appScope = appScope,
            labelRes = R.string.app_options_select_widget,
            iconRes = R.drawable.ic_widget_24dp,
            action = SelectWidgetAction(this),
            parent = sectionHeader
    )

    val moreWidgetsItem = PlaceholderItem(
            appScope = appScope,
            labelRes = R.string.app_options_select_more_widgets,
            iconRes = R.drawable.ic_expand_more_24dp,
            action = MoreWidgetsAction(this),
            parent = pickerHeader,
            viewType = 28
    )

    /**
     * Set by selectDefaultWidget to a matching entry of widgets or to noWidgetItem; null before
     * the first load.
     */
    var selectedWidget: ListItem? = null

    var widgets: List<AppWidgetItem> = emptyList()

    /**
     * Subclasses supply extra providers here; loadWidgets appends them after the installed ones.
     */
    open fun widgetProviders(): List<WidgetProvider> = emptyList()

    override fun onAttach() {
        super.onAttach()
        widgetManager.appWidgetHost.providersChangedListeners.add(this)
        // Forced because an unforced load with an empty result would match the empty initial list,
        // return early and leave selectedWidget null.
        sectionScope().launch { loadWidgets(true) }
    }

    override fun onDetach() {
        super.onDetach()
        widgetManager.appWidgetHost.providersChangedListeners.remove(this)
    }

    /**
     * Unforced, so a provider list with the same ids in the same order causes no refresh.
     */
    override fun notifyChanged() {
        sectionScope().launch { loadWidgets(false) }
    }

    override fun bindItems(builder: ListBuilder, selected: List<ListItem>) {
        // Nothing is listed while the widget host isn't listening.
        if (widgetManager.isListening) {
            val selectedWidget = selectedWidget
            var count = 0

            // With no widgets and noWidgetItem selected, only the header's selectWidgetItem shows,
            // through addHeaderItems.
            if (widgets.isNotEmpty() || selectedWidget != noWidgetItem) {

                addItem(
                        builder, noWidgetItem, 5, pickerHeader,
                        expandState = expandState, isChecked = noWidgetItem == selectedWidget
                )

                // The selected widget goes right after noWidgetItem, so it stays visible wherever
                // it sits in widgets.
                if (selectedWidget != null && selectedWidget != noWidgetItem) {
                    addItem(
                            builder, selectedWidget, 3, pickerHeader,
                            expandState = expandState, isChecked = true
                    )
                    count++
                }

                // at most eight widgets are listed, the selected one included
                for (widget in widgets) {
                    if (widget != selectedWidget) {
                        addItem(
                                builder, widget, 3, pickerHeader,
                                expandState = expandState, isChecked = false
                        )
                        count++
                    }
                    // With a selected widget count starts at 1, so at most seven others follow;
                    // without one, up to eight are added.
                    if (count >= 8) break
                }

                // The more-widgets entry always ends a non-empty picker.
                builder += moreWidgetsItem
            }
        }
    }

    override fun onItemsChanged(
            target: Feed, removed: List<ListItem>, added: List<ListItem>,
            header: Collection<ListItem>, footer: Collection<ListItem>, isUpdate: Boolean
    ) {
        // Changes in the host may replace its widget, so the selection is recomputed from the
        // host's snapshot instead of reaching the base handling.
        if (target == hostComponent) {
            selectDefaultWidget()
            refresh()
        } else {
            super.onItemsChanged(target, removed, added, header, footer, isUpdate)
        }
    }

    fun selectDefaultWidget() {
        val snapshot = snapshot
        // Matches by provider id; a null snapshot or an unmatched id selects noWidgetItem.
        // Example: if the host's provider equals the third loaded item's, that item is selected.
        selectedWidget = widgets.find { snapshot?.providerId == it.providerId } ?: noWidgetItem
    }

    val snapshot: AppWidgetInfo?
        get() = hostComponent.snapshot()

    override fun addHeaderItems(out: MutableList<TileModel>) {
        if (widgets.isEmpty() && selectedWidget == noWidgetItem) {
            out.add(0, selectWidgetItem)
        }
    }

    override fun onItemSelected(itemData: ListItem, longClick: Boolean, expand: ExpandState) {
        super.onItemSelected(itemData, longClick, expand)

        // Only items carrying this picker's expand state are handled; others stop after the base
        // handling.
        if (expand != expandState) return

        when (itemData) {
            noWidgetItem -> {
                snapshot?.removeFromHome(appScope)
            }
            is AppWidgetItem -> {
                // Re-picking the widget already in the host does nothing; otherwise the add runs
                // in the section's scope.
                if (snapshot?.providerId != itemData.providerId) {
                    sectionScope().launch {
                        widgetManager.addWidget(
                                appScope,
                                itemData,
                                hostComponent
                        )
                    }
                }
            }
            else -> throw SwitchCaseException(itemData.viewType)
        }
    }

    /**
     * Lists the installed providers and [widgetProviders]; unless [force], an unchanged list
     * leaves the section as it is.
     */
    suspend fun loadWidgets(force: Boolean) {
        // Provider queries and item construction run on the IO dispatcher; the result is applied
        // after returning to the calling context.
        val loaded = withContext(Dispatchers.IO) {
            (widgetManager.providers() + widgetProviders()).map { AppWidgetItem(appScope, it, spanCount) }
        }
        // Compares provider id lists in order, so a reorder alone also counts as a change.
        if (!force && loaded.map { it.providerId } == widgets.map { it.providerId }) return
        widgets = loaded
        // The previous selection belonged to the replaced list, so it is matched again against the
        // new items.
        selectDefaultWidget()
        refresh()
    }

    companion object
}
