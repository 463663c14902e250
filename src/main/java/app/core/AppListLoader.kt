/*
 * Fills model.apps from the app loader on the IO dispatcher when the model's source is an
 * AppQuery, otherwise with an empty list, then refreshes the status bar state.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppListLoader(private val model: AppListModel) {
    suspend fun run() {
        val source = model.source
        model.apps = if (source is AppQuery) {
            withContext(Dispatchers.IO) {
                model.appLoader.loadApps(
                    model.hiddenApps,
                    model.source as AppQuery
                )
            }
        } else {
            emptyList()
        }
        model.refreshStatusBarState()
    }
}
