/*
 * Ignores the scope and the completion passed in; running it only calls the loader's reload.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reloads a [StateLoader] in its scope. */
class ReloadTask(private val loader: StateLoader, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loader.reload()
}
