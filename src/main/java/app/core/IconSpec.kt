package app.core

/** An entry of the icon-pack list that IconLoader loads the icon of: a pack's package name or a "~…~" entry. */
class IconSpec(@JvmField val key: String)
