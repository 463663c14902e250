// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing, not served here): the
// connection sets up at once and reports OK, and drops when disconnect() is called; it holds no purchases (only a test may add one), so the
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

    private BillingClientStateListener listener;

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
        this.listener = listener;
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /** The connection to the store is lost, as Play's may be at any time: not ready, and the listener hears it. */
    public void disconnect() {
        ready = false;
        if (listener != null) listener.onBillingServiceDisconnected();
    }
}
