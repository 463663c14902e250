/*
 * Suspends until the owner's lifecycle next reports a start, then asks the dialog factories to
 * request the default launcher again.
 */
package app.core

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Follows the set-as-default card once it sent the user to the home settings: when home starts
 * again, the card is posted again, so it goes once this app is the default home.
 */
class SetDefaultLauncherBlock(private val factories: DialogFactories) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val listeners = factories.owner.lifecycleCallbacks.listeners
        suspendCancellableCoroutine { continuation ->
            val listener = object : LifecycleListener {
                override fun onStart() {
                    // The listener removes itself before resuming, so it fires once.
                    listeners.remove(this)
                    continuation.resume(Unit)
                }

                override fun onStop() {}
            }
            listeners.add(listener)
            // If the coroutine is cancelled while waiting, the listener is removed and no request
            // is made.
            continuation.invokeOnCancellation { listeners.remove(listener) }
        }
        factories.requestDefaultLauncher()
    }
}
