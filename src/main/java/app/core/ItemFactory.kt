package app.core

/** Makes the items the lists sort (the default one makes none of its own). */
class ItemFactory
