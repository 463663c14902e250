/*
 * Binds each item to a TextView cell inflated from the activity, and keeps the selection in a
 * field that only clicks change. setState switches the display mode and rebinds every cell.
 * Placeholder items report whether their content has loaded, which the bind step checks in state
 * 1.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/**
 * A picker's [items] as a grid of cells: a tap selects an item ([onSelected]), a tap on the selected
 * one asks for a refresh ([onRefresh]). State 1 shows unloaded placeholders empty, 2 shows all, 3
 * (released) shows none.
 */
class GridAdapter(
    private val items: List<Any?>,
    private val onSelected: (Any?) -> Unit,
    private val onRefresh: () -> Unit,
    private val dialogController: DialogController,
) : RecyclerView.Adapter<GridAdapter.Cell>() {
    /** An item whose content is still loading while [isLoaded] is false. */
    open class Placeholder(@JvmField var isLoaded: Boolean)

    class Cell(@JvmField val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Starts in state 2, so every item shows until setState is called.
     */
    private var state = 2
    private var selected: Any? = null

    fun setState(state: Int) {
        this.state = state
        // Both the count and every cell's text can change, so every cell is rebound.
        notifyDataSetChanged()
    }

    /** The selected item, null before one is picked. */
    fun getCurrentState(): Any? = selected

    /**
     * Example: five items give 0 cells in state 3 and 5 in states 1 and 2.
     */
    override fun getItemCount() = if (state == 3) 0 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Cell(LayoutInflater.from(dialogController.activity).inflate(R.layout.dialog_content_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Cell, position: Int) {
        val item = items[position]
        // Other items show toString(), and a null item shows "null".
        holder.text.text = if (state == 1 && item is Placeholder && !item.isLoaded) "" else item.toString()
        holder.itemView.setOnClickListener {
            // Compared with ==, so tapping an item equal to the selection asks for a refresh. A
            // null item counts as selected before any pick, because selected starts null.
            if (item == selected) onRefresh() else {
                selected = item
                // selected is set before the callback, so onSelected already sees the new item
                // through getCurrentState.
                onSelected(item)
            }
        }
    }
}
