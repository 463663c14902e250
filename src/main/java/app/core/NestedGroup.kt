package app.core

/** A group row inside another group; it cannot take notification children of its own. */
interface NestedGroup
