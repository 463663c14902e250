/*
 * A selectable row for the tile list. Subclasses supply the label and icon for a context, binding
 * writes them and the check state into the holder, and taps go to the onSelected callback.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

/** A row a section offers to pick: its label, icon, check and where a tap goes. */
abstract class ListItem(host: AppScope, viewType: Int, id: Long) : TileModel(host, viewType, id, 0) {
    @JvmField
    var checked = false

    /** Set by the section that lists the row; called with whether the tap was long. */
    @JvmField
    var onSelected: ((Boolean) -> Unit)? = null

    abstract fun label(context: Context): CharSequence

    abstract fun icon(context: Context): Drawable?

    override fun bindViewHolder(holder: TileAdapter.TileHolder) {
        // Assumes an IconHeaderViewHolder; the check box is set only when the holder is also
        // checkable.
        val row = holder as IconHeaderViewHolder
        row.headerTextView.text = label(holder.itemView.context)
        row.setIconDrawable(icon(holder.itemView.context))
        if (row is TileAdapter.CheckableTileHolder) row.checkBox.isChecked = checked
    }

    override fun onClick(holder: TileAdapter.TileHolder, view: View) {
        onSelected?.invoke(false)
    }

    override fun onLongClick(holder: TileAdapter.TileHolder, view: View): Boolean {
        // With no callback, the long press is reported as not handled; a short tap with no
        // callback does nothing.
        val selected = onSelected ?: return false
        selected(true)
        return true
    }
}
