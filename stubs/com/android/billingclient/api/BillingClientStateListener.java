// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing, not served
// here): the callbacks of a BillingClient connection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
