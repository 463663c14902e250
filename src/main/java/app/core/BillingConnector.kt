/*
 * Keeps a BillingClient connected and runs connectBlock once it is ready. Construction starts the
 * first attempt, and a service disconnect starts another. Each attempt is a coroutine that calls
 * startConnection and then waits on eventChannel until onBillingSetupFinished sends the setup
 * result. The connecting flag keeps a second attempt from starting while one is still in progress.
 */
package app.core

import dralalio.launcher.util.BRException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class BillingConnector(
    val scope: CoroutineScope,
    val billingClient: BillingClient,
    val logger: EventLogger,
    val connectBlock: suspend () -> Unit
) : BillingClientStateListener {
    /**
     * Unlimited capacity means trySend in the callback never fails for lack of room, so no setup
     * result is dropped.
     */
    val eventChannel = Channel<BillingResult>(Channel.UNLIMITED)
    val connecting = AtomicBoolean(false)

    init {
        connect()
    }

    fun connect() {
        // getAndSet checks and claims the flag in one step, so concurrent calls launch at most one
        // coroutine.
        if (!billingClient.isReady && !connecting.getAndSet(true)) {
            scope.launch {
                Retry.retry(6, 4000L) {
                    if (billingClient.isReady) {
                        connectBlock()
                    } else {
                        billingClient.startConnection(this@BillingConnector)
                        // Waits for the result delivered to onBillingSetupFinished
                        val event = eventChannel.receive()
                        // These three codes only format the error and do not throw, so the block
                        // returns without calling connectBlock.
                        when (event.responseCode) {
                            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> LauncherUtilsKt.formatBillingError(event)
                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> throw BRException(event)
                            BillingClient.BillingResponseCode.OK -> connectBlock()
                            else -> {
                                // Codes not listed above are reported before being thrown.
                                val e = BRException(event)
                                LauncherUtilsKt.reportError(e, null, 0)
                                throw e
                            }
                        }
                    }
                }
                // The logged status depends only on isReady after Retry.retry has returned.
                val status = if (billingClient.isReady) "billing_connection_successful" else "billing_connection_failed"
                logger.log(status)
                // Clearing the flag lets a later connect call, such as the one made after a
                // disconnect, launch a new attempt.
                connecting.set(false)
            }
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        eventChannel.trySend(result)
    }

    override fun onBillingServiceDisconnected() {
        // A new connection reads the purchases again.
        connect()
    }

    companion object
}
