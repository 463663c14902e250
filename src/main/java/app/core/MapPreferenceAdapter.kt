/*
 * Drives a RecyclerView from a tree of MapPreferenceNode groups: the adapter shows the items of
 * the node on top of groupStack, which starts with the shared root. pushGroup changes the visible
 * group while keeping the root beneath it, and moves the attachedAdapter link to the new top. Each
 * item's view type picks the row layout in onCreateViewHolder, and the item then binds itself to
 * the resulting MapPreferenceViewHolder.
 */
package app.core

import android.animation.StateListAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.maxr1998.modernpreferences.ItemClickListener
import de.maxr1998.modernpreferences.MapCategoryItem
import de.maxr1998.modernpreferences.MapDividerItem
import de.maxr1998.modernpreferences.MapPreferenceNode
import de.maxr1998.modernpreferences.MapRootHolder
import dralalio.launcher.R
import java.util.Stack

class MapPreferenceAdapter(
    node: MapPreferenceNode,
    flags: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface NodeFilter {
        fun accept(node: MapPreferenceNode): Boolean
    }

    /**
     * Holds the root pushed in init; pushGroup pops down to that root before pushing, so after the
     * call the stack is the root plus the new group.
     */
    val groupStack = Stack<MapPreferenceNode>()
    var stateAnimator: StateListAnimator? = null
    var filter: NodeFilter? = null

    init {
        groupStack.push(MapRootHolder.root.value)
        setHasStableIds(true)
    }

    val currentGroup: MapPreferenceNode
        get() = groupStack.peek()

    /**
     * Ids come from the item's hashCode, which setHasStableIds(true) depends on; two items with
     * equal hashes share an id.
     */
    override fun getItemId(position: Int): Long {
        return currentGroup.items[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return currentGroup.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MapPreferenceViewHolder
        val item = currentGroup.items[position]
        item.bind(holder)
        // Categories and dividers get no click listener; every other item routes clicks through
        // ItemClickListener with this adapter and holder.
        if (item !is MapCategoryItem && item !is MapDividerItem) {
            viewHolder.itemView.setOnClickListener(ItemClickListener(this, item, viewHolder))
        }
    }

    /**
     * The outgoing group's attachedAdapter is cleared before popping, and the new top is linked
     * after notifyDataSetChanged, so only the newly shown group points at this adapter.
     */
    fun pushGroup(node: MapPreferenceNode) {
        currentGroup.attachedAdapter = null
        // Drop back to the root before pushing the new group
        while (groupStack.peek() != MapRootHolder.root.value) {
            groupStack.pop()
        }

        groupStack.push(node)
        notifyDataSetChanged()
        currentGroup.attachedAdapter = this
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        layoutType: Int
    ): RecyclerView.ViewHolder {
        // Negative view types select the built-in layouts, positive ones are widget layouts
        val layout = when (layoutType) {
            -4 -> R.layout.map_image_preference
            -3 -> R.layout.map_accent_button_preference
            -2 -> R.layout.map_preference_category
            else -> R.layout.map_preference
        }


        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layout, parent, false)

        // Each row gets its own clone of the shared animator rather than the instance itself; if
        // clone is missing at runtime, the NoSuchMethodError is swallowed and the row gets no
        // animator.
        var stateAnimator: StateListAnimator? = null
        try {
            this.stateAnimator?.let { stateAnimator = it.clone() }
        } catch (ignored: NoSuchMethodError) {
        }
        view.stateListAnimator = stateAnimator

        // A positive type is itself a layout resource, inflated into the row's widget frame; this
        // runs before the holder is built so that MapPreferenceViewHolder.widget finds it as child
        // 0.
        if (layoutType > 0) {
            val holder = view.findViewById<ViewGroup>(R.id.map_widget_frame)
            inflater.inflate(layoutType, holder, true)
        }

        return MapPreferenceViewHolder(view)
    }

    /**
     * Fails at attach time unless the RecyclerView uses a LinearLayoutManager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            throw UnsupportedOperationException("ModernAndroidPreferences requires a LinearLayoutManager")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return currentGroup.items[position].viewType()
    }

    /**
     * Views are looked up once per holder; every field is nullable because the chosen layout may
     * not contain that id.
     */
    class MapPreferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconFrame: View? = itemView.findViewById(R.id.map_icon_frame)
        val icon: ImageView? = itemView.findViewById(android.R.id.icon)
        val title: TextView? = itemView.findViewById(android.R.id.title)
        val summary: TextView? = itemView.findViewById(android.R.id.summary)
        val badge: TextView? = itemView.findViewById(R.id.map_badge)
        val widgetFrame: ViewGroup? = itemView.findViewById(R.id.map_widget_frame)
        val widget: View? = widgetFrame?.getChildAt(0)

        @Suppress("NOTHING_TO_INLINE")
        inline fun asViewGroup(): ViewGroup {
            return itemView as ViewGroup
        }

        /**
         * Applies the enabled state to the view and then, depth first, to every descendant.
         */
        fun setEnabledRecursive(view: View, enabled: Boolean) {
            view.isEnabled = enabled
            if (view is ViewGroup) {
                for (i in view.childCount - 1 downTo 0) {
                    setEnabledRecursive(view.getChildAt(i), enabled)
                }
            }
        }
    }
}
