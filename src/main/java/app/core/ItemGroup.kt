package app.core

import android.view.View

/**
 * The home row of one item (an app, a shortcut, a built-in target): its icon and label; a tap
 * opens the item. Apps can be dragged to another place.
 */
open class ItemGroup @JvmOverloads constructor(
    appScope: AppScope,
    flags: Int,
    @JvmField val item: ActionDialogAction,
    @JvmField val headerItem: HeaderItem? = null,
) : ReorderableTile(appScope, 0, item.key.packedId(), flags), EntryItem {
    init {
        reorderable = item is AppUsage
    }

    override fun getEntry(): Any = item

    override fun getData(): Any = item

    override fun bindViewHolder(holder: TileAdapter.TileHolder) {
        val iconHolder = holder as IconHeaderViewHolder
        iconHolder.headerTextView.text = item.title
        iconHolder.setIconDrawable(item.loadIcon(holder.itemView.context) ?: headerItem?.icon)
    }

    override fun isContentSame(other: TileModel) =
        other is ItemGroup && other.item.title == item.title && other.viewType == viewType

    override fun onClick(holder: TileAdapter.TileHolder, view: View) = item.execute(host, view, this, null)
}
