package app.core

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The coroutine context a layer builds its rows in. */
open class CoroutineContextHolder(@JvmField val coroutineContext: CoroutineContext = Dispatchers.Main)
