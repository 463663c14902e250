package app.core

/** A group of rows in a section: a row added under it reports its pick with it. */
class ExpandState(@JvmField val singleChoice: Boolean, @JvmField val id: Int)
