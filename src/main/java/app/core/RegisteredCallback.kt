package app.core

/** A callback's entry in a [CallbackRegistry]; removing it unregisters the callback. */
open class RegisteredCallback
