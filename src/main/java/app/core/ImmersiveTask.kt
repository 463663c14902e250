/*
 * A coroutine body that waits three seconds and then turns immersive mode back on in the activity.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Hides the status bar again a while after the user has pulled it out in immersive mode. */
class ImmersiveTask(
    private val activity: ImmersiveActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends without blocking. If the coroutine is cancelled before the three seconds
        // end, the bar is not hidden.
        delay(3000L)
        activity.setImmersiveDefault(true, false)
    }
}
