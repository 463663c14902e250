/*
 * Waits 300 ms, sets the host's status to 3, then reloads it.
 */
package app.core

import kotlinx.coroutines.delay

private suspend fun delayedRefresh(host: FontManager) {
    delay(300L)
    host.setStatus(3)
    host.reload()
}
