/*
 * Checks how billing drives the Pro gate. The app connects at its start and stays unpaid with no
 * purchases. A purchase seen on a new connection turns Pro options on while the running home
 * updates. Purchases are added to the billing client's purchases list before idling or
 * reconnecting, and looper idles let the resulting callbacks run. The last test also checks that
 * reported purchases with a product id are stored once and listed in the order-id dialog.
 */
package app.core

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.Purchase
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // Fetching the scope starts billing, and one idle lets the connection finish, so isReady
        // is true while no purchase has opened the gate.
        val unpaid = LauncherApplication.from(app)
        looper.idle()
        assertTrue(unpaid.billingClient.isReady)
        assertFalse(unpaid.dialogConfig.params().resolved)

        // After onTerminate a new scope connects again, and the pro_sub purchase added before
        // idling is seen on that connection.
        app.onTerminate()
        val paid = LauncherApplication.from(app)
        paid.billingClient.purchases.add(Purchase("""{"productId":"pro_sub"}"""))
        looper.idle()
        assertTrue(paid.dialogConfig.params().resolved)
    }

    @Test
    fun aPurchaseAndANewConnectionTurnTheSesameAndBatteryOptionsOnWithoutARestart() {
        val app = RuntimeEnvironment.getApplication()
        val sesame = "ninja.sesame.app.edge"
        // Installing this package brings up its event card, and which of the two cards shows
        // depends on Pro.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = sesame; applicationInfo = ApplicationInfo().apply { packageName = sesame } })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val scope = home.appComponent
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Reads the titles of the event cards and keeps only the two that swap when Pro turns on.
        fun sesameCards() = scope.eventBus.items.map { it.titleRes }
            .filter { it == R.string.sesame_pro_promotion_title || it == R.string.sesame_integration_enable }
        assertEquals(listOf(R.string.sesame_pro_promotion_title), sesameCards())

        scope.billingClient.purchases.add(Purchase("""{"productId":"pro_sub"}"""))
        // Disconnecting makes the app connect again. After idling, the new connection reports the
        // purchase and the card swaps without a restart.
        scope.billingClient.disconnect()
        looper.idle()
        assertEquals(listOf(R.string.sesame_integration_enable), sesameCards())
        val recycler = home.getMainLayout().recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 1600)
        (recycler.findViewHolderForAdapterPosition(0) as AtAGlanceViewHolder).clock.performLongClick()
        looper.idle()
        // Collects only the texts of leaf TextViews in the activity window.
        fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString())
        assertTrue(texts(home.window.decorView).contains(home.getString(R.string.button_enable)))
    }

    @Test
    fun reportedPurchasesWithAProductIdAreKeptOnceAndTheOrderIdDialogListsThem() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val scope = home.appComponent
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertTrue(scope.database.purchaseDao().orderItems().isEmpty())

        scope.billingClient.purchases.add(Purchase("""{"orderId":"GPA.1","productId":"coins_100","purchaseTime":1000,"purchaseToken":"a"}"""))
        // This purchase has no productId, so it is expected to be left out of the stored list.
        scope.billingClient.purchases.add(Purchase("""{"orderId":"GPA.no-product","purchaseTime":1500,"purchaseToken":"n"}"""))
        scope.billingClient.purchases.add(Purchase("""{"orderId":"GPA.2","productId":"pro_sub","purchaseTime":2000,"purchaseToken":"b"}"""))
        // Two reconnections report the same purchases twice, yet the dialog must still show each
        // order once.
        repeat(2) { scope.billingClient.disconnect(); looper.idle() }
        assertTrue(scope.dialogConfig.pro)
        // Opens the settings screen through the dialog manager so its order-id entry can be
        // clicked.
        scope.dialogManager.openScope(DialogRequest(SettingsScreen))
        looper.idle()
        fun views(view: View): List<View> = if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)
        views(home.window.decorView).first { it is TextView && it.text.toString() == home.getString(R.string.dialog_debug_order_id) }.performClick()
        // repeat is inline, so the return below leaves the test as soon as the text appears; after
        // 250 rounds of 20 ms the test fails.
        repeat(250) { // the dialog reads the table off the main thread
            looper.idle()
            val text = views(home.window.decorView).map { (it as? TextView)?.text.toString() }.firstOrNull { it.startsWith("Order ID:") }
            // Lines other than Order ID and Product are dropped, so only the two kept purchases
            // are compared: purchase time 1000 first, then 2000.
            if (text != null) return assertEquals(listOf("Order ID: GPA.1", "Product: coins_100", "Order ID: GPA.2", "Product: pro_sub"),
                text.lines().filter { it.startsWith("Order ID:") || it.startsWith("Product:") })
            Thread.sleep(20)
        }
        fail("no order ids shown")
    }
}
