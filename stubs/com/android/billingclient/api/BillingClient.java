// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing, not served here): the
// connection sets up at once and reports OK; it holds no purchases (only a test may add one), so the
// app stays unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    private boolean ready;

    /** The purchases of the user; empty unless a test adds one. */
    public final List<Purchase> purchases = new ArrayList<>();

    /** The user's purchases. */
    public List<Purchase> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects and hands the setup result to the listener before returning. */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }
}
