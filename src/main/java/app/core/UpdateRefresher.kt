/*
 * A single-callback interface; implementors rerun their update check each time it is called.
 */
package app.core

/** Told by the [RemoteConfig] when its values change, so the update check runs again. */
interface UpdateRefresher {
    fun refreshUpdateState()
}
