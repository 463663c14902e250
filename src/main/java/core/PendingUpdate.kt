/*
 * A Runnable that replays WidgetHolder.bind for its id; WidgetHolder.cancelPending runs it.
 */
package core

import app.core.WidgetHolder

/** A home row's widget that waits for the host to listen; running it binds the row again. */
class PendingUpdate(private val holder: WidgetHolder, private val widgetId: Int) : Runnable {
    override fun run() = holder.bind(widgetId)
}
