/*
 * A suspend lambda that writes the launch's records in one database transaction on the IO
 * dispatcher, logs the open, and then starts the callback's launch as a new coroutine in the given
 * scope. Recording finishes before the launch begins, so a failed write throws from invoke and the
 * item is not started.
 */
package app.core

import dralalio.launcher.usage.activity.UsageActivityEntry
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A click's launch (ViewClickLauncher): records it off the main thread (the [usage] row in Activity, an open of
 * the item in Oc and, for an app, one more use on its App row, which the overuse survey and the usage summary
 * read), then starts the item in the launch [scope].
 */
class ViewClickLaunchBlock(
    private val scope: CoroutineScope,
    private val sourceTag: String,
    private val usage: UsageActivityEntry,
    private val callback: LaunchCallback,
    private val state: ShareDialogState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutine: CoroutineScope) {
        val app = state.context
        val item = callback.item
        withContext(Dispatchers.IO) {
            // A single transaction: if any of the inserts fails, none of the writes is kept.
            app.database.runInTransaction {
                app.database.activityDao().insert(usage)
                app.database.ocDao().insert(usage, item)
                // Kind 0 marks an app key, as in UsageRepository, so only apps increase the App
                // row's usage.
                if (item.kind == 0) app.database.appDao().addUsage(item.key)
            }
        }
        // Runs on the invoking coroutine's context again after withContext returns.
        app.eventTracker.log("open $item from $sourceTag")
        // launch returns at once, so invoke does not wait for the item to start; a failure there
        // goes to scope's own handling.
        scope.launch { callback.launch() }
    }
}
