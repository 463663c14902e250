/*
 * Wires the home list's RecyclerView to its adapter, drag helper, item animator, touch listener
 * and scrollbar, and keeps its layout manager, padding and margins matched to the chosen layout.
 * The constructor does the wiring once. Callers change the flags and margin fields, then call
 * updateLayoutManager, which picks a layout manager, switches the scrollbar on or off and finishes
 * with updatePadding. Every scroll of the list runs onListScrolled, which passes section positions
 * and track bounds to the shared scroll event so the scrollbar follows the list.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.scrollbar.ScrollbarHandle
import dralalio.launcher.scrollbar.ScrollbarView
import dralalio.launcher.ui.HomeIconPackGridLayoutManager
import dralalio.launcher.ui.HomeListLayoutManager
import dralalio.launcher.ui.HomeTabletGridLayoutManager

/**
 * The lint suppression covers the touch listener set on the RecyclerView in the init block, which
 * handles touches without calling performClick.
 */
class HomeRecyclerController @SuppressLint("ClickableViewAccessibility") constructor(
    context: Context,
    val components: AppScope,
    val recyclerView: RecyclerView,
    val scrollbarView: ScrollbarView,
    handle: ScrollbarHandle,
    val toolbarBox: ToolbarBox,
) {
    val itemAnimator: HomeItemAnimator
    val layoutCallbacks: HomeLayoutCallbacks
    val scrollbarController: ScrollbarController
    val itemTouchHelper: ItemTouchHelper
    /**
     * topPadding is used only by the list and two-column layouts, while bottomPadding is applied
     * in every layout by updatePadding.
     */
    var topPadding = 0
    var bottomPadding = 0
    var iconPackLayout = false
    /**
     * Set once from orientation and a resource at construction; a later change takes effect only
     * on the next updateLayoutManager call.
     */
    var isTwoColumn: Boolean
    /**
     * A floor for the start margin: a tile margin of 16 with minStartMargin 24 gives 24.
     */
    var minStartMargin = 0
    /**
     * Added on top of whichever end margin the layout picks.
     */
    var extraEndMargin = 0
    /** The offset from the top that a jump to an item leaves. */
    var scrollOffset = 0
    /** Set while a home key press waits to scroll the list back to the top. */
    var homeKeyPending = false

    init {
        // True only in landscape when the resource flag also allows it; in portrait it is false
        // whatever the resource says.
        isTwoColumn = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                context.resources.getBoolean(R.bool.show_two_column_landscape_layout)
        itemAnimator = HomeItemAnimator(components.context)
        val touchListener = RecyclerTouchListener(
            components.context, components.itemData, scrollbarView, components.home, components.touchSlop
        )
        layoutCallbacks = HomeLayoutCallbacks(scrollbarView)
        handle.setScrollManager(components.scrollManager)
        scrollbarController = ScrollbarController(components, scrollbarView, handle, recyclerView, this)
        recyclerView.adapter = components.home.adapter
        itemTouchHelper = ItemTouchHelper(components.home.touchCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // Limit how many recycled holders are kept per view type
        val pool = recyclerView.recycledViewPool
        // The first two view types listed keep up to 40 spare holders each and the other four keep
        // one each; unlisted types keep the pool's default.
        pool.setMaxRecycledViews(0, 40)
        pool.setMaxRecycledViews(10, 40)
        pool.setMaxRecycledViews(2, 1)
        pool.setMaxRecycledViews(18, 1)
        pool.setMaxRecycledViews(6, 1)
        pool.setMaxRecycledViews(14, 1)
        recyclerView.setHasFixedSize(true)
        recyclerView.setOnTouchListener(touchListener)
        // Installs itemAnimator; passing false later detaches it.
        setAnimationsEnabled(true)
        recyclerView.edgeEffectFactory = scrollbarView.ScrollbarEdgeEffectFactory()
        scrollbarView.setScrollbar(scrollbarController)
        // iconPackLayout is still false here, so this sets a list or tablet grid manager at once
        // and applies the initial padding.
        updateLayoutManager()
        layoutCallbacks.recyclerTouchListener = touchListener
        layoutCallbacks.recyclerController = this
        // Registering here lets the scrolled call in onListScrolled reach the scrollbar
        // controller.
        components.scrollEvent.listeners.add(scrollbarController)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = onListScrolled()
        })
    }

    /** Hands the scrollbar the letters of the rows and the list's size, after a layout or a scroll. */
    fun onListScrolled() {
        // Sections are rebuilt from all adapter tiles on every call, so the cost grows with the
        // tile count.
        scrollbarController.sections = SectionPositions.of(components.home.adapter.tiles)
        val metrics = components.scrollEvent.metrics
        metrics.trackTop = recyclerView.paddingTop.toFloat()
        metrics.trackPadding = recyclerView.paddingBottom.toFloat()
        components.scrollEvent.scrolled(recyclerView.height.toFloat(), scrollOffset)
    }

    /**
     * Any exception from starting the drag is shown as an error toast instead of escaping to the
     * caller.
     */
    fun beginDrag(viewHolder: RecyclerView.ViewHolder) {
        try {
            itemTouchHelper.startDrag(viewHolder)
        } catch (e: Exception) {
            LauncherUtilsKt.showErrorToast(e, components.context, null, 0)
        }
    }

    /**
     * Horizontal padding is always 0; the horizontal inset is carried by margins. For example, a
     * start of 16 with minStartMargin 24, and an end of 8 with extraEndMargin 12, give margins of
     * 24 and 20.
     */
    fun updatePadding() {
        val resources = components.context.resources
        val startMargin: Int
        val endMargin: Int
        val targetTopPadding: Int
        if (iconPackLayout) {
            startMargin = if (iconPackLayout) resources.getDimensionPixelOffset(R.dimen.toolbar_box_margin_horizontal) else 0
            // The toolbar box's bottom is 0 before it is laid out, so this then yields only the
            // medium margin.
            targetTopPadding = toolbarBox.view.bottom + resources.getDimensionPixelOffset(R.dimen.mediumMargin)
            endMargin = startMargin
        } else {
            startMargin = resources.getDimensionPixelOffset(R.dimen.tile_horizontalMargin)
            endMargin = resources.getDimensionPixelOffset(R.dimen.tile_horizontalMargin_end_combined)
            targetTopPadding = topPadding
        }
        recyclerView.setPadding(0, targetTopPadding, 0, bottomPadding)
        val targetMarginStart = if (startMargin < minStartMargin) minStartMargin else startMargin
        val targetMarginEnd = endMargin + extraEndMargin
        // Throws ClassCastException if the parent's layout params are not margin params.
        val layoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(targetMarginStart)
        layoutParams.topMargin = (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        layoutParams.marginEnd = targetMarginEnd
        layoutParams.bottomMargin = (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Assigning the params back requests a layout so the new margins take effect.
        recyclerView.layoutParams = layoutParams
    }

    fun updateLayoutManager() {
        val context = components.context
        if (iconPackLayout) {
            // The icon pack grid needs the measured size, so wait for a layout pass if necessary
            if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
                recyclerView.layoutManager = HomeIconPackGridLayoutManager(context, layoutCallbacks, recyclerView)
            } else {
                // Defers creation to the next layout change of the RecyclerView.
                recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it fires only once even though
                        // setting a layout manager requests another layout.
                        view.removeOnLayoutChangeListener(this)
                        recyclerView.layoutManager = HomeIconPackGridLayoutManager(context, layoutCallbacks, recyclerView)
                    }
                })
            }
        } else {
            recyclerView.layoutManager = if (isTwoColumn) {
                HomeTabletGridLayoutManager(context, layoutCallbacks, components.home.adapter)
            } else {
                HomeListLayoutManager(context, layoutCallbacks)
            }
        }
        // The scrollbar is shown only in the list and two-column layouts.
        scrollbarView.setScrollbarEnabled(!iconPackLayout)
        updatePadding()
    }

    fun setAnimationsEnabled(enabled: Boolean) {
        // With a null animator, adapter changes apply at once without animation.
        recyclerView.itemAnimator = if (enabled) itemAnimator else null
    }

    /**
     * Returns null when the layout manager is not a LinearLayoutManager or GridLayoutManager, or
     * when no item is visible.
     */
    fun findFirstVisiblePosition(): Int? {
        val position: Int? = when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> null
        }
        return if (position == null || position == RecyclerView.NO_POSITION) null else position
    }

    fun setHomeKeyHandler(pending: Boolean) {
        homeKeyPending = pending
    }

    companion object
}
