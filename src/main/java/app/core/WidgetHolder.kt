package app.core

import android.view.View
import android.view.ViewGroup

/** A widget on home: its host view goes into the row's frame. */
class WidgetHolder(host: AppScope, callback: TileHolderCallback, view: View) :
    TileAdapter.TileHolder(host, callback, view, false) {
    @JvmField
    val frame: ViewGroup = view as ViewGroup
}
