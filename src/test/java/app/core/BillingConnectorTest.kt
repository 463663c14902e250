/*
 * Checks BillingConnector's setup against scripted billing clients: a success, a retriable failure
 * tried on a schedule and a disconnect thrown at once. It also checks which product id a purchase
 * reports. Coroutines run on the main looper, whose virtual clock the tests advance, and uncaught
 * exceptions land in thrown for the asserts.
 */
package app.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import dralalio.launcher.util.BRException
import java.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The billing connection through the Play Billing stand-in, on the main looper's virtual clock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain application: the test builds what it needs itself
class BillingConnectorTest {
    private val looper = shadowOf(Looper.getMainLooper())
    private var thrown: Throwable? = null
    /**
     * Everything the connector launches runs on the main looper; the handler stores its failure
     * instead of crashing the test.
     */
    private val scope = CoroutineScope(Handler(Looper.getMainLooper()).asCoroutineDispatcher() + CoroutineExceptionHandler { _, e -> thrown = e })

    /** A client whose every setup reports [code]; counts the tries. */
    private class FailingClient(val code: Int) : BillingClient() {
        var tries = 0
        override fun startConnection(listener: BillingClientStateListener) {
            // Answers synchronously with code, so each try fails at once.
            tries++
            listener.onBillingSetupFinished(BillingResult(code, "setup failed"))
        }
    }

    @Test
    fun connects() {
        val client = BillingClient()
        var connected = false
        val connector = BillingConnector(scope, client, EventLogger()) { connected = true }
        looper.idle()
        assertTrue(client.isReady)
        assertTrue(connected)
        // connecting is cleared once setup has succeeded.
        assertFalse(connector.connecting.get())
        assertNull(thrown)
    }

    @Test
    fun retriableSetupFailureIsTriedSixTimesFourSecondsApartThenThrown() {
        val client = FailingClient(6) // ERROR, retriable
        BillingConnector(scope, client, EventLogger()) { }
        // Tries fall at 0, 4, 8, 12 and 16 s, so 19,999 ms of virtual time has seen five tries and
        // nothing is thrown yet.
        looper.idleFor(Duration.ofMillis(19_999))
        assertEquals(5, client.tries)
        assertNull(thrown)
        // One more millisecond reaches 20 s: the sixth try fails and, being the last, is thrown.
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(6, client.tries)
        val e = thrown as BRException
        assertTrue(e.isRetriable)
        // The message joins the code and the client's debug text.
        assertEquals("Billing code 6: setup failed", e.message)
        assertFalse(client.isReady)
    }

    @Test
    fun disconnectIsThrownWithoutRetry() {
        val client = FailingClient(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        BillingConnector(scope, client, EventLogger()) { }
        looper.idleFor(Duration.ofSeconds(30))
        // SERVICE_DISCONNECTED is not retried even with 30 s to spare, and the exception is marked
        // not retriable.
        assertEquals(1, client.tries)
        assertFalse((thrown as BRException).isRetriable)
    }

    @Test
    fun purchaseProductIdsWinOverProductId() {
        val purchase = Purchase("""{"productIds":["pro_sub","pro_iap"],"productId":"old"}""")
        // The first entry of productIds wins over the older productId field.
        assertEquals("pro_sub", LauncherUtilsKt.getPurchaseProductId(purchase))
    }
}
