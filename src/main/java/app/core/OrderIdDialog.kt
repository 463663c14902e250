/*
 * Shows a debug dialog listing each order item's description, separated by blank lines, after
 * collecting them on the IO dispatcher.
 */
package app.core

import android.app.Activity
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun orderIdDialog(activity: Activity, viewModel: DialogConfig) {
    val title = activity.getString(R.string.dialog_debug_order_id)
    val orderId = withContext(Dispatchers.IO) {
        viewModel.host.orderItems().joinToString("\n\n") { item -> item.describe() }
    }
    viewModel.context.dialogManager.show(dialog = OrderIdDialogContent(title, orderId))
}
