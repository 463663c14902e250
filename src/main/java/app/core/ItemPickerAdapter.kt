/*
 * Shows a dialog builder's items in a picker whose list is driven by a grid adapter. Construction
 * hides the small image and installs the adapter; if any placeholder is still unloaded, the grid
 * goes to state 1, then, 150 ms later in the slot scope, to state 2 with loading cleared.
 * Selecting an item clears pendingRefresh and refreshes when the builder asks, so later onShow
 * calls pass the grid state to the item's converter.
 */
package app.core

import android.view.View
import android.widget.ImageView
import core.DialogBuilder
import dralalio.launcher.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Picker adapter that shows the builder's items in a [GridAdapter].
 */
class ItemPickerAdapter<ItemId>(
    dialogController: DialogController,
    builder: DialogBuilder<ItemId>,
) : PickerAdapter<DialogBuilder<ItemId>>(dialogController, builder, builder.slot, builder.inputMethodManager) {

    /**
     * Cleared once an item is selected; while set, [onShow] does not pass the grid state to the item's converter.
     */
    var pendingRefresh: Boolean = builder.defaultTransitionMode

    /**
     * The [GridAdapter].
     */
    private val gridAdapter = GridAdapter(
        items = builder.items,
        onSelected = {
            pendingRefresh = false
            if (builder.shouldRefresh) {
                refresh()
            }
        },
        onRefresh = { this.refresh() },
        dialogController = dialogController
    )

    override fun onRelease() {
        this.itemView.setLayerType(View.LAYER_TYPE_NONE, null)
        this.gridView.setLayerType(View.LAYER_TYPE_NONE, null)
        this.animating = false
        this.gridAdapter.setState(3)
    }

    override fun onShow() {
        super.onShow()
        // While pendingRefresh still holds its true starting value, the converter is skipped; a
        // null converter is skipped as well.
        if (!this.pendingRefresh) {
            this.item.converter?.convert(gridAdapter.getCurrentState())
        }
    }

    init {
        this.itemView.findViewById<ImageView>(R.id.small_image_view).visibility = View.GONE
        this.recyclerView.adapter = gridAdapter
        // With no items, or all placeholders loaded, no loading phase runs.
        if (builder.items.any { it is GridAdapter.Placeholder && !it.isLoaded }) {
            refreshing = true
            gridAdapter.setState(1)
            // The delayed switch runs in the slot's scope, so it is dropped if that scope is
            // cancelled first.
            slot.launch {
                delay(150L)
                refreshing = false
                gridAdapter.setState(2)
                setLoading(false)
            }
        }
    }

    companion object
}
