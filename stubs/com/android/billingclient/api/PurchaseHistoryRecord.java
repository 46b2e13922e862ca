// Stand-in for Google Play Billing (not served here): a past purchase, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final String purchaseToken;

    public PurchaseHistoryRecord(String json, String signature) throws JSONException {
        this.purchaseToken = new JSONObject(json).optString("purchaseToken");
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
