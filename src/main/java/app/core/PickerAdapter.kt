/*
 * Builds one picker sheet view at construction and hands that same view out from createView.
 * attach adds it, and release removes it after the subclass's onRelease. The grid has four
 * columns, and refresh and setLoading act on it in place.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope

/**
 * The sheet of a picker dialog ([item]) in the controller's window: [itemView] holds a small image
 * over the grid ([recyclerView], also [gridView]); work runs in [slot]. [onShow] runs as the sheet
 * goes in, [onRelease] as it comes out.
 */
abstract class PickerAdapter<T : DialogBuilder>(
    controller: DialogController,
    @JvmField val item: T,
    @JvmField val slot: CoroutineScope,
    private val inputMethodManager: InputMethodManager,
) : PresenterFactory<T>(controller, item) {
    @JvmField
    val itemView: View = LayoutInflater.from(controller.activity).inflate(R.layout.dialog_picker, null)

    @JvmField
    val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view).apply {
        layoutManager = GridLayoutManager(controller.activity, 4)
    }

    @JvmField
    val gridView: View = recyclerView

    @JvmField
    var animating = false

    @JvmField
    var refreshing = false

    /**
     * Always returns the same view, so it can sit in only one parent at a time; release must run
     * before attaching again.
     */
    override fun createView(parent: ViewGroup): View = itemView.also { onShow() }

    /** The sheet goes in: the keyboard goes away. */
    open fun onShow() {
        inputMethodManager.hideSoftInputFromWindow(itemView.windowToken, 0)
    }

    abstract fun onRelease()

    override fun release() {
        // Subclass cleanup runs while the view is still in its parent.
        onRelease()
        super.release()
    }

    /** Binds the grid's items again. */
    fun refresh() = recyclerView.adapter?.notifyDataSetChanged()

    /** Dims the grid while its items load. */
    fun setLoading(loading: Boolean) {
        recyclerView.alpha = if (loading) 0.5f else 1f
    }
}
