package app.core

/** The at-a-glance tile at the top of home (clock, date, next event, battery). */
class HeaderModel(appScope: AppScope, @JvmField val position: Int) : TileModel(appScope, 2, -2L, 0) {
    override fun bindViewHolder(holder: TileAdapter.TileHolder) {
        (holder as AtAGlanceViewHolder).refresh()
    }

    override fun isContentSame(other: TileModel) = other is HeaderModel
}
