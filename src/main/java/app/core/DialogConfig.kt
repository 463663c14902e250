/*
 * Tracks whether Pro is owned and tells the registered listeners when that changes. It also gives
 * them the learn-more params and access to purchases. Setting pro to a new value sends each
 * listener a PromptUpdate. params returns a learn-more button whose action opens the Pro features
 * page in a browser, with resolved equal to pro.
 */
package app.core

import android.view.View
import com.android.billingclient.api.BillingClient
import dralalio.launcher.R
import dralalio.launcher.purchase.ProductType

/**
 * The Pro gate of the dialogs: [params] says whether Pro is bought ([Params.resolved]) and, while
 * it isn't, gives the "learn more" button that opens the Pro features page instead of the toggle.
 */
class DialogConfig(val context: AppScope) {
    /** True once a Pro purchase is known; a change is told to the [listeners] at once. */
    var pro = false
        set(value) {
            // Setting the same value again does nothing, so listeners hear only real changes.
            if (field == value) return
            field = value
            // Iterates over a copy, so a listener that adds or removes listeners during the
            // callback cannot disturb the loop.
            listeners.toList().forEach { it.onItemUpdated(PromptUpdate()) }
        }

    /** A home part that follows the settings and the home screen's state. */
    interface PrefsListener {
        /**
         * Every method has a default, so a listener overrides only what it needs.
         */
        fun isEnabled(): Boolean = true

        fun isCollapsible(): Boolean = false

        fun getSearchIcon(): android.graphics.drawable.Drawable? = null

        fun onStateChanged(state: ScreenState) {}

        fun onItemClick(view: View) {}

        fun onItemDrag(view: View, fraction: Float): Boolean = false

        fun onItemUpdated(event: PromptUpdate) {}
    }

    /** The stored purchases. */
    val host: PurchaseDao
        get() = context.database.purchaseDao()

    /** The parts that follow the Pro state (onItemUpdated). */
    @JvmField
    val listeners = ArrayList<PrefsListener>()

    /** Adds [listener]; unless [quiet], it hears the current state at once. */
    fun addListener(listener: PrefsListener, quiet: Boolean = false) {
        // The same listener added twice is kept twice and notified twice.
        listeners.add(listener)
        if (!quiet) listener.onItemUpdated(PromptUpdate())
    }

    class Params(
        @JvmField val title: CharSequence?,
        @JvmField val message: CharSequence?,
        @JvmField val buttonAction: Converter<View, kotlin.Unit>,
        @JvmField val resolved: Boolean,
    )

    fun params(): Params = params(false, 0)

    /** The settings Pro unlocks (FontManager reads them). */
    fun get() = this

    /** Custom font files are a Pro feature. */
    val customFontsEnabled get() = pro

    /**
     * full and mask are not read. The title is always the learn-more label, and the message is
     * null.
     */
    fun params(full: Boolean, mask: Int): Params = Params(
        context.getText(R.string.button_learn_more),
        null,
        Converter { view -> BrowserUtils.openUrl(view.context, "https://help.launcher.example/article/40-pro-features"); kotlin.Unit },
        pro,
    )

    /** The billing client the purchases are asked from. */
    val offerFlowSource: BillingClient
        get() = context.billingClient

    /** The type of the product among [ids]: a product id is its type's name in lower case. */
    fun getProductType(ids: List<String>): ProductType? =
        ProductType.values().firstOrNull { type -> ids.any { it == type.name.lowercase() } }
}
