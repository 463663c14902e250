/*
 * Lays home out as one vertical list and tells the home callbacks each time a layout pass ends.
 */
package dralalio.launcher.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.HomeLayoutCallbacks

/** Home as one column. */
class HomeListLayoutManager(context: Context, private val callbacks: HomeLayoutCallbacks) : LinearLayoutManager(context) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Called after super, so the children are already placed when the callback runs.
        callbacks.onLayoutCompleted()
    }
}
