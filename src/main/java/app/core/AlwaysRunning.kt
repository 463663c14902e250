package app.core

/** A layer that loads as soon as it is initialized and keeps running while hidden. */
interface AlwaysRunning
