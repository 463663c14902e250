package app.core

/** An app of a list that loads its rows. */
class Loadable(@JvmField val item: AppUsage)
