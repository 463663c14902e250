package app.core

import android.os.Looper
import com.android.billingclient.api.Purchase
import dralalio.launcher.core.LauncherApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app connects billing at its start; it stays unpaid, and only a purchase opens the Pro gate. */
@RunWith(RobolectricTestRunner::class)
class ProGateTest {
    @Test
    fun theAppConnectsAtItsStartUnpaidAndOnlyAPurchaseOpensTheProGate() {
        val app = RuntimeEnvironment.getApplication() as LauncherApplication
        val looper = shadowOf(Looper.getMainLooper())
        val unpaid = LauncherApplication.from(app)
        looper.idle()
        assertTrue(unpaid.billingClient.isReady)
        assertFalse(unpaid.dialogConfig.params().resolved)

        app.onTerminate()
        val paid = LauncherApplication.from(app)
        paid.billingClient.purchases.add(Purchase("""{"productId":"pro_sub"}"""))
        looper.idle()
        assertTrue(paid.dialogConfig.params().resolved)
    }
}
