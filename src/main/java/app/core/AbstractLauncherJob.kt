/*
 * Runs a layer's suspend work as one coroutine in the app scope: reload cancels any previous job
 * and launches a new one, and onHidden cancels it unless the layer implements AlwaysRunning, which
 * instead starts its work at initialization.
 */
package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class AbstractLauncherJob(
    appScope: AppScope,
    observerHost: ObserverHost,
    prerequisiteIds: IntArray = intArrayOf(),
    initiallySuspended: Boolean = false,
    contextHolder: CoroutineContextHolder = appScope.coroutineConfig.createContextHolder(),
) : BaseLauncherLayer(appScope, observerHost, prerequisiteIds, initiallySuspended, contextHolder) {

    abstract suspend fun doWork()

    private var job: Job? = null

    override fun onInitialize() {
        super.onInitialize()
        if (this is AlwaysRunning) {
            reload()
        }
    }

    // Cancels any running work and starts it again; notifies once finished while still active.
    final override fun reload(): Boolean {
        job?.cancel(null)
        job = appScope.launch {
            doWork()
            // Skipped when cancelled, so a replaced job neither notifies nor clears the newer
            // job's reference.
            if (isActive) {
                notifyUpdated()
                job = null
            }
        }
        return false
    }

    override fun onHidden() {
        isShown = false
        if (this is AlwaysRunning) return
        job?.cancel()
        job = null
    }
}
