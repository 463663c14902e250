package app.core

import android.view.ViewGroup
import dralalio.launcher.R

/** A widget preview row in the widget list. */
class WidgetTileHolder(host: AppScope, callback: TileHolderCallback, parent: ViewGroup) :
    IconHeaderViewHolder(host, callback, ViewUtils.inflate(parent, R.layout.home_tile_widget_preview, false, 2), false, false, 8)
