package app.core

/** When the tile's event data was read, and when it must be read again (ms). */
data class Schedule(@JvmField val loadedAt: Long, @JvmField val nextUpdate: Long)
