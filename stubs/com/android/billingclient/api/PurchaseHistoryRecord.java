// Stand-in for Play Billing's PurchaseHistoryRecord (com.android.billingclient:billing, not served
// here): a past purchase read from its JSON. Nothing in the app creates one; only a test's own call does.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
    /** The record's JSON, under the field name the callers read. */
    public final JSONObject IoxTqjsE5niAqAmXwe9V1i;

    /**
     * Takes only the JSON, unlike Play Billing's two-argument PurchaseHistoryRecord(json,
     * signature).
     */
    public PurchaseHistoryRecord(String json) throws JSONException {
        IoxTqjsE5niAqAmXwe9V1i = new JSONObject(json);
    }
}
