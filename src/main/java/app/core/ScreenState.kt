package app.core

/** Where home is: the list's first visible [position]. */
class ScreenState(@JvmField val position: Int)
