// Stand-in for Google Play Billing (not served here): a store that never takes payment. It
// connects, answers product details with prices it makes up by position, and reports every purchase
// flow as USER_CANCELED. Only a test may set testPurchaseResult to have the flow deliver that
// purchase. Listeners are answered later on the main looper, as the real client does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    // For tests only: when set, launchBillingFlow reports OK with this purchase. Main code never sets it.
    public static Purchase testPurchaseResult;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(ok());
            }
        });
    }

    public void endConnection() {
    }

    // Price by position in the request: 0.99, 1.99, 2.99, ... US dollars.
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> details = new ArrayList<>();
        List<QueryProductDetailsParams.Product> products = params.getProductList();
        for (int i = 0; i < products.size(); i++) {
            QueryProductDetailsParams.Product p = products.get(i);
            String price = String.format(Locale.US, "$%d.99", i);
            details.add(new ProductDetails(p.getProductId(), p.getProductType(), price));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(ok(), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = testPurchaseResult;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (purchase != null) {
                    listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED,
                            "no payment is taken here"), null);
                }
            }
        });
        return ok();
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(ok(), params.getPurchaseToken());
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener responseListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(ok());
            }
        });
    }

    // Nothing was ever bought here, so the history is empty.
    public void queryPurchaseHistoryAsync(String productType,
            final PurchaseHistoryResponseListener responseListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onPurchaseHistoryResponse(ok(), new ArrayList<PurchaseHistoryRecord>());
            }
        });
    }
}
