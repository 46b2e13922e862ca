// Stand-in for Google Play Billing (not served here): a purchase, read from its JSON
// (purchaseToken; purchaseState 0 purchased, 2 pending; quantity, default 1).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signature argument is ignored and never kept, while Play Billing's Purchase stores it for
 * getSignature.
 */
public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String json;
    private final String purchaseToken;
    private final int purchaseState;
    private final int quantity;

    public Purchase(String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.json = json;
        this.purchaseToken = o.optString("purchaseToken");
        int state = o.optInt("purchaseState", 0);
        this.purchaseState = state == 0 ? PurchaseState.PURCHASED
                : state == 2 ? PurchaseState.PENDING : PurchaseState.UNSPECIFIED_STATE;
        this.quantity = o.optInt("quantity", 1);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        return "Purchase(" + json + ")";
    }
}
