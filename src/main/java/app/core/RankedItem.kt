package app.core

/** An item that SortComparator.FOURTH orders by its [rank], highest first. */
open class RankedItem(@JvmField val rank: Int)
