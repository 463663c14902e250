/*
 * The view is not read. Two deletes run under the same usage key, for the values 1 and 3.
 */
package app.core

import android.view.View

/** Deletes the usage rows stored under [usageId], as removing the item from the model does. */
class ResetUsageAction(private val usageId: UsageId) : (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) {
        val statsDao = host.scope.database.statsDao()
        statsDao.delete(usageId.usage, 1)
        statsDao.delete(usageId.usage, 3)
    }
}
