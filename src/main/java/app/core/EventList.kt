/*
 * EventList holds only the nested EventEntry type: an open class with an integer priority that
 * subclasses extend.
 */
package app.core

/** A list of events; SortComparator.FIFTH orders its entries by [EventEntry.priority], highest first. */
class EventList {
    open class EventEntry(@JvmField val priority: Int)
}
