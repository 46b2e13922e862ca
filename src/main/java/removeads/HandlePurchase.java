/*
 * Wraps the Play Billing client to sell in-app products that are bought, granted and then
 * consumed. InitPurchase stores the activity, builds a hidden loading overlay and connects; once
 * setup succeeds, product details for PurchaseSku are fetched and passed to onSkuDetailsResponse.
 * StartPurchase needs those details: it shows the overlay and launches the purchase flow. The
 * result arrives in onPurchasesUpdated, which hides the overlay and then grants, acknowledges and
 * consumes the latest purchase, or reports already-owned or cancelled. The empty public hooks are
 * where a subclass receives these results.
 */
package removeads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.welneto.twentynineplus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utility.GamePreferences;

public class HandlePurchase implements PurchasesUpdatedListener {
    private static final String TAG = "HandleRemoveAds____";
    /**
     * Product ids queried as INAPP products by QuerySkuDetails, and the default set used by the
     * one-argument InitPurchase.
     */
    public final String[] PurchaseSku = {
            "twentyninepluscoinspack4",
            "twentyninepluscoinspack3",
            "twentyninepluscoinspack2",
            "twentyninepluscoinspack1",
    };
    protected Activity mActivity;
    FrameLayout loaderFrame;
    /**
     * Copy of the ids given to InitPurchase; it is only logged, because QuerySkuDetails builds its
     * query from PurchaseSku.
     */
    private ArrayList<String> mSkuList;
    /**
     * Item chosen in the last StartPurchase call, handed to the onPurchasesUpdated hook when that
     * purchase completes.
     */
    private SuperMarketData mPurchaseData;
    private BillingClient mBillingClient;
    /**
     * Stays null until the first product details response with a non-null list; StartPurchase does
     * nothing while it is null or empty.
     */
    private List<ProductDetails> mSkuDetailsList;

    private void ConsumePurchase(final String purchaseToken) {
        Log.d(TAG, "ConsumePurchase: ");
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String consumedToken) {
                Log.d(TAG, "onConsumeResponse: code  --->  " + billingResult.getResponseCode());
                Log.d(TAG, "onConsumeResponse: msg  --->  " + billingResult.getDebugMessage());
                Log.d(TAG, "purchaseToken: " + purchaseToken);
            }
        };
        // Consuming the token lets the same product be bought again; the response is only logged,
        // so a failed consume is not retried here.
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), listener);
    }

    // Grants the purchase, acknowledges it and then consumes it.
    @SuppressLint("NotConstructor")
    private void HandlePurchase(final Purchase purchase) {
        Log.d(TAG, "HandlePurchase: ");
        // Only PURCHASED purchases are granted; a PENDING purchase falls through and is neither
        // granted nor acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // The grant hook runs before acknowledgement, so the item is granted even if
            // acknowledging or consuming later fails.
            onPurchasesUpdated(mPurchaseData, purchase.getQuantity());
            AcknowledgePurchaseResponseListener AcknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d(TAG, "onAcknowledgePurchaseResponse: ");
                    // Consume runs whatever response code the acknowledgement returned.
                    ConsumePurchase(purchase.getPurchaseToken());
                }
            };
            mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), AcknowledgePurchaseResponseListener);
        }
    }

    /**
     * Hook for granting a completed purchase, given the item from StartPurchase and the purchase
     * quantity; it does nothing here.
     */
    public void onPurchasesUpdated(SuperMarketData mSkuDetails, int PurchaseCount) {
    }

    /**
     * Builds one INAPP product entry per id in PurchaseSku and queries them in one async call; the
     * results are stored and forwarded from the listener.
     */
    private void QuerySkuDetails() {
        Log.d(TAG, "QuerySkuDetails: ");
        List<String> skuList = new ArrayList<>(Arrays.asList(PurchaseSku));

        // Create an arraylist to hold the products being queried
        QueryProductDetailsParams.Product product;
        ArrayList<QueryProductDetailsParams.Product> productArrayList = new ArrayList<>();
        for (String productId : skuList) {
            product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();

            // Add the product to the query list
            productArrayList.add(product);
        }
        // Create the parameters needed to query the SKUs/products
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productArrayList)
                .build();

        ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> skuDetailsList) {
                // The response code is only logged: any non-null list, even one returned with an
                // error code, replaces mSkuDetailsList.
                if (skuDetailsList == null) {
                    Log.d(TAG, "onSkuDetailsResponse: @NULL");
                } else {
                    Log.d(TAG, "onSkuDetailsResponse: ---> billingResult[" + billingResult.getResponseCode() + "  |  " + billingResult.getDebugMessage() + "]");
                    Log.d(TAG, "onSkuDetailsResponse: ---> skuDetailsList[" + skuDetailsList.toString() + "]");
                    mSkuDetailsList = skuDetailsList;
                    onSkuDetailsResponse(mSkuDetailsList);
                    Log.d(TAG, "onSkuDetailsResponse() called with: skuDetailsListCoins = [" + billingResult + "], skuDetailsList = [" + skuDetailsList + "]");
                }
            }
        };
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
    }

    /**
     * Hook that receives the fetched product details; it does nothing here.
     */
    public void onSkuDetailsResponse(List<ProductDetails> skuDetailsList) {
    }

    /**
     * Requests the INAPP purchase history and, only when the code is OK and the list is non-null,
     * issues one consumeAsync per history record.
     */
    private void queryPurchaseHistory() {
        PurchaseHistoryResponseListener purchaseHistoryResponseListener = new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (list != null)) {
                    for (int i = 0; i < list.size(); i++) {
                        PurchaseHistoryRecord purchase = list.get(i);
                        Log.d(TAG, "getPurchaseToken(): ----->>" + purchase.getPurchaseToken());
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        ConsumeResponseListener Listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                                Log.d(TAG, "onConsumeResponse: code" + billingResult.getResponseCode());
                                Log.d(TAG, "onConsumeResponse: msg " + billingResult.getDebugMessage());
                                Log.d(TAG, "purchaseToken: " + purchaseToken);
                            }
                        };
                        mBillingClient.consumeAsync(consumeParams, Listener);
                    }
                }
            }
        };

        mBillingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP, purchaseHistoryResponseListener);
    }

    /**
     * Ends the connection and clears the client, so a second call finds null and does nothing.
     */
    public void DestroyBillingClient() {
        Log.d(TAG, "DestroyBillingClient: ");
        if (mBillingClient != null) {
            Log.d(TAG, "DestroyBillingClient: ---------------->   ");

            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void onPurchasesCanceled() {
    }

    public void onPurchasesAlreadyOwned() {
    }

    /**
     * Builds a full-screen overlay with a centred spinner and adds it above the activity content,
     * hidden until showLoader runs.
     */
    void InitLoaderFrame() {
        loaderFrame = new FrameLayout(mActivity);
        loaderFrame.setBackgroundColor(mActivity.getResources().getColor(R.color.clickTransparent));
        mActivity.addContentView(loaderFrame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new ProgressBar(mActivity);
        // Spinner side is 50/360 of the landscape game height; for a height of 720 this is 50 *
        // 720 / 360 = 100 pixels.
        int width = ((50 * GamePreferences.getGameHeightLandScape()) / 360);
        loaderFrame.addView(progressBar, new FrameLayout.LayoutParams(width, width, Gravity.CENTER));
        loaderFrame.setVisibility(View.GONE);
        // The empty click listener makes the overlay take every tap, so the screen beneath cannot
        // be touched while it is shown.
        loaderFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void InitPurchase(Activity activity) {
        InitPurchase(activity, PurchaseSku);
    }

    /**
     * mActivity must be set before InitLoaderFrame, which builds its views from it.
     */
    public void InitPurchase(Activity activity, String[] skus) {
        mActivity = activity;
        mSkuList = new ArrayList<>(Arrays.asList(skus));

        InitLoaderFrame();
        Log.d(TAG, "InitPurchase: " + mSkuList.toString());
        // Passing this as the listener routes every purchase result to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: ");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished: ");
                // Product details are fetched only after a successful setup; a failed setup or a
                // disconnect only logs, so StartPurchase keeps returning early.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    QuerySkuDetails();
                }
            }
        });
    }

    public void StartPurchase(SuperMarketData SuperMarketData) {
        Log.d(TAG, "StartPurchase: ");
        // Returns without showing the loader unless product details have arrived and the item
        // carries its own ProductDetails.
        if ((mSkuDetailsList == null) || (mSkuDetailsList.size() == 0) || (SuperMarketData == null) || (SuperMarketData.getSkuDetails() == null)) {
            Log.d(TAG, "StartPurchase: @NULL");
            return;
        }
        showLoader();
        // Stored before the flow starts so onPurchasesUpdated can pass this item to the grant
        // hook.
        mPurchaseData = SuperMarketData;
        // Set the parameters for the billing flow
        ImmutableList productDetailsParamsList = ImmutableList.from(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(SuperMarketData.getSkuDetails())
                        .build()
        );

        // Launch the billing flow
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The launch result is only logged; if launching fails, no onPurchasesUpdated arrives to
        // hide the loader.
        Log.d(TAG, "StartPurchaseFlow: ---------->" + mBillingClient.launchBillingFlow(mActivity, billingFlowParams));
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        Log.d(TAG, "onPurchasesUpdated: ");
        // The loader is hidden for every outcome, before any branch runs.
        hideLoader();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
            // Only the last purchase in the list is handled; with two purchases, index 1 is used
            // and index 0 is ignored.
            HandlePurchase(list.get(list.size() - 1));
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            onPurchasesAlreadyOwned();
        } else {
            Log.d(TAG, "onPurchasesUpdated: --->  ERROR");
            // Any other outcome, such as a user cancel, any error code, or OK with a null or empty
            // list, is reported as a cancel.
            onPurchasesCanceled();
        }
    }


    /**
     * Posts to the main looper with a 500 ms delay, so it works from any thread; the null check
     * covers calls made before InitLoaderFrame.
     */
    public void hideLoader() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                if (loaderFrame != null) {
                    loaderFrame.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    /**
     * Changes visibility at once and on the calling thread, unlike hideLoader.
     */
    void showLoader() {
        if (loaderFrame != null) {
            loaderFrame.setVisibility(View.VISIBLE);
        }
    }

}
