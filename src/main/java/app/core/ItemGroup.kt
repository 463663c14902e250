/*
 * Turns one item into a home row. The row binds the item's title and icon, falling back to the
 * header's icon when the item gives none. A tap runs the item, and a long press toggles its
 * expanded view. The tile id is the packed item key, so the same item keeps the same id across
 * rebuilds.
 */
package app.core

import android.view.View
import dralalio.launcher.R

/**
 * The home row of one item (an app, a shortcut, a built-in target): its icon and label; a tap
 * opens the item, a long press its pop-up. Apps can be dragged to another place.
 */
open class ItemGroup @JvmOverloads constructor(
    appScope: AppScope,
    flags: Int,
    @JvmField val item: ActionDialogAction,
    @JvmField val headerItem: HeaderItem? = null,
    viewType: Int = 0,
) : ReorderableTile(appScope, viewType, item.key.packedId(), flags), EntryItem {
    /**
     * Keeps the item's key so it can be read without going through item.
     */
    @JvmField
    val itemKey = item.key

    /** The row's depth in a group (rows that wrap it keep it). */
    open var level = 0

    init {
        // Only app-usage items can be dragged to a new place; every other item's row stays put.
        reorderable = item is AppUsage
    }

    /**
     * The row stands for the item itself, both as its entry and as its data.
     */
    override fun getEntry(): Any = item

    override fun getData(): Any = item

    /** An item's row is one cell of home's grids: the rows of the apps share a line. */
    override fun getSpanSize() = 1

    /**
     * The holder must be an IconHeaderViewHolder, or this cast throws.
     */
    override fun bindViewHolder(holder: TileAdapter.TileHolder) {
        val iconHolder = holder as IconHeaderViewHolder
        iconHolder.headerTextView.text = item.title
        // A badged row shows the dot at the end of its label. Every other row clears the end
        // drawable, so a reused view does not keep a dot.
        iconHolder.headerTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (this is BadgedRow) R.drawable.notification_dot else 0, 0)
        // When the item loads no icon, the header item's icon is used. With neither, the icon is
        // cleared.
        iconHolder.setIconDrawable(item.loadIcon(holder.itemView.context) ?: headerItem?.icon)
    }

    /** The same row: same label and view type, and a dot on both or on neither. */
    override fun isContentSame(other: TileModel) =
        other is ItemGroup && other.item.title == item.title && other.viewType == viewType && (other is BadgedRow) == (this is BadgedRow)

    /**
     * The row passes itself and the clicked view, and no further argument.
     */
    override fun onClick(holder: TileAdapter.TileHolder, view: View) = item.execute(host, view, this, null)

    override fun onLongClick(holder: TileAdapter.TileHolder, view: View): Boolean {
        // Returning true consumes the long press, so it is not followed by a click.
        host.expandController.toggle(item, this, view)
        return true
    }
}
