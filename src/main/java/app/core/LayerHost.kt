package app.core

/** Hosts home's layers; layers build their rows in its coroutine context. */
class LayerHost(@JvmField val scope: AppScope) : CoroutineContextHolder()
