package app.core

/** What a [CallbackRegistry] tells its [EventHandler]s about. */
open class Event
