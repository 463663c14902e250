package app.core

/** A row naming a web [source]; a tap opens it (ClickHandler kind 5). */
abstract class SourceRow(@JvmField val source: String)
