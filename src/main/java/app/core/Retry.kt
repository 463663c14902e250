/*
 * Example: times 3 and delay 500 wait at most twice for 500 ms, and the third try's error
 * propagates. A times of 1 or less makes a single try with no wait.
 */
package app.core

import dralalio.launcher.util.BRException
import kotlinx.coroutines.delay

object Retry {
    /**
     * Runs [block] up to [times] times, [delayMillis] apart, while it fails with a retriable
     * BRException; any other failure, or the last one, is thrown.
     */
    suspend fun <T> retry(times: Int, delayMillis: Long, block: suspend () -> T): T {
        repeat(times - 1) {
            try {
                return block()
            } catch (e: BRException) {
                if (!e.isRetriable()) throw e
            }
            delay(delayMillis)
        }
        return block()
    }
}
