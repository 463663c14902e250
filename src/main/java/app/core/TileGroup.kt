package app.core

/** The rows the scrollbar marks. */
class TileGroup(@JvmField val tiles: List<TileModel>)
