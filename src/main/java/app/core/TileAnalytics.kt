/*
 * Writes debug log lines through Timber when rows are tapped or icons are dropped.
 */
package app.core

import android.content.Context
import android.view.View
import timber.log.Timber

/** Logs what the user does with the rows. */
object TileAnalytics {
    @JvmField
    val logger = this

    fun logIconDrop(context: Context) = Timber.d("icon dropped in %s", context.packageName)

    /**
     * The view is not read, and a null anchor is formatted as "null".
     */
    fun track(anchor: Any?, view: View) = Timber.d("tile %s tapped", anchor)
}
