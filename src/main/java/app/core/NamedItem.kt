package app.core

/** An item that SortComparator.SECOND orders by its [name]. */
open class NamedItem(@JvmField val name: String)
