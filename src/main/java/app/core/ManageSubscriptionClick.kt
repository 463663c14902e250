/*
 * Opens the Play Store subscription management page as a new activity, pointing it at one
 * subscription's id when exactly one purchase maps to ProductType.PRO_SUB. manageSubscription
 * queries purchases, builds the link, then launches an ACTION_VIEW intent with bounds and
 * transition options taken from the anchor view. Launch failures become toasts instead of
 * propagating.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.android.billingclient.api.Purchase
import dralalio.launcher.R
import dralalio.launcher.purchase.ProductType

private suspend fun manageSubscription(
    resources: DialogConfig,
    anchorView: View?
) {
    // Generic page, kept when zero or several purchases match.
    var link = "https://play.google.com/store/account/subscriptions"
    val purchases = resources.offerFlowSource.queryPurchases()
    // Only a single matching pro subscription gives a sku-specific link.
    purchases.singleOrNull { p -> resources.getProductType(getProductIds(p)) == ProductType.PRO_SUB }?.let { purchase ->
        getProductIds(purchase).let { ids ->
            if (ids.isNotEmpty()) {
                // getProductIds yields at most one id, so first() is that purchase's only id.
                link = "https://play.google.com/store/account/subscriptions?sku=${ids.first()}&package=dralalio.launcher"
            }
        }
    }
    val context: Context = resources.context
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    LauncherUtilsKt.addTaskFlagsOptional(intent, false, 1)
    // Without an anchor view the source bounds stay null.
    intent.sourceBounds = anchorView?.let { ViewUtils.getViewBounds(it) }
    val options = anchorView?.let { ActivityTransitions.makeOptions(it) } ?: ActivityTransitions.makeDefaultOptions(context)
    try {
        // ActivityNotFoundException is caught before Exception because it is a subclass; any other
        // failure reaches the generic error toast with the exception attached.
        context.startActivity(intent, options)
    } catch (e: ActivityNotFoundException) {
        ToastMessages.showToast(context, R.string.error_app_not_available, context, 0)
    } catch (e: Exception) {
        ErrorToasts.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
    }
}

/** The product ids of [purchase], as LauncherUtilsKt reads them. */
private fun getProductIds(purchase: Purchase): List<String> = listOfNotNull(LauncherUtilsKt.getPurchaseProductId(purchase))
