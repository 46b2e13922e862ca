/*
 * Shows a horizontal shop of coin packs and credits purchased coins to the player's stored
 * balance. onCreate builds a HandlePurchase helper whose onSkuDetailsResponse callback passes
 * product details to setPurchaseData, and a 5-second fallback calls setPurchaseData(null) so
 * static prices from the JSON asset are used instead. The isCoinStoreRender flag lets only the
 * first of these two calls fill mPurchaseDataList. That list is matched by index with the helper's
 * PurchaseSku array, the asset rows and the product list. The inner adapter reads the list
 * directly and shows spinners until it exists. A completed purchase adds chips times quantity to
 * GamePreferences and shows a popup.
 */
package com.welneto.twentynineplus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import popups.PopupClickListener;
import popups.Popup_Simple;

import removeads.HandlePurchase;
import removeads.SuperMarketData;

import utility.GAchievements;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyToastMsg;

public class CoinMarket extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the running activity in onCreate and cleared when the close button is pressed, so
     * getInstance returns null before creation and after closing.
     */
    public static CoinMarket mInstance;
    private static final String TAG = "_CoinMarket";
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the delayed runnable in setPurchaseData runs; entry i describes
     * PurchaseSku[i], and the adapter shows a progress bar while this is null.
     */
    private ArrayList<SuperMarketData> mPurchaseDataList;
    /**
     * Nulled when the close button is pressed, which makes getItemCount return 0.
     */
    private HandlePurchase mPurchaseHelper;
    /**
     * Shared by every purchase button, so the 800 ms double-tap guard applies across items and not
     * just within one card.
     */
    private long mLastClickTime = 0;
    ImageView Close;
    /**
     * Set by the first call to setPurchaseData, so whichever of the billing response or the
     * 5-second fallback arrives first decides the prices shown.
     */
    private boolean isCoinStoreRender = false;

    /**
     * Must run before setDataAndListener, because the adapter's getItemCount reads mPurchaseHelper
     * to decide how many cards to show.
     */
    private void InitPurchaseData() {
        //for in-app purchases
        mPurchaseHelper = new HandlePurchase() {
            @Override
            public void onPurchasesCanceled() {
                Log.d(TAG, "onPurchasesCanceled(CoinMarket): ");
                openMessagePopup(getRString(R.string._TextALERT), getRString(R.string._TextUnableToPurchase));
            }
            @Override
            public void onPurchasesUpdated(SuperMarketData purchases, int Quntitiy) {
                Log.d(TAG, "onPurchasesUpdated(CoinMarket): ");
                // The pack's chip count is multiplied by the purchased quantity before it is
                // added; for example, a 5000-chip pack bought twice adds 10000 to the stored
                // balance.
                long chips = GamePreferences.getChips() + purchases.getChips() * Quntitiy;
                GamePreferences.setChips(chips);
                String title = getRString(R.string.congrats_txt);
                String msg = getRString(R.string.Congratulations_msg) + " " + GameData.getCoinsFormat(purchases.getChips() * Quntitiy) + " " + getRString(R.string.CoinsAddedto);

                // Any completed coin purchase sets the purchase flag and counts toward the
                // remove-ads achievement; the toast appears only when AddAchievements returns
                // true.
                GamePreferences.setIsPurchase(true);
                if (GamePreferences.AddAchievements(GAchievements.a_RemoveAds.key, 1)) {

                    new MyToastMsg(CoinMarket.this, new ArrayList<String>() {{
                        add(GAchievements.a_RemoveAds.getTitle(CoinMarket.this));
                    }}, null);
                }
                openMessagePopup(title, msg);

            }
            @Override
            public void onSkuDetailsResponse(List skuDetailsList) {
                Log.d("TAG", "onSkuDetailsResponse(CoinMarket): ");
                // The raw list is expected to hold ProductDetails in the same order as
                // PurchaseSku, because setPurchaseData pairs them by index.
                setPurchaseData(skuDetailsList);
            }
        };
        mPurchaseHelper.InitPurchase(this);

    }
    @SuppressLint("WrongViewCast")
    private void defineIds() {

        // Every size here comes from GameData.getScreenHeight applied to a design value. The
        // container's width keeps the 568:329 ratio to its height, so a height of 658 gives a
        // width of 1136.
        int iLayoutHeight = GameData.getScreenHeight(329);
        FrameLayout.LayoutParams FL_LayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.CoinMarketContainer).getLayoutParams();

        FL_LayoutParams.height = iLayoutHeight;
        FL_LayoutParams.width = (iLayoutHeight * 568) / 329;

        iLayoutHeight = GameData.getScreenHeight(40);
        LinearLayout.LayoutParams LL_LayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmTitleContainer).getLayoutParams();
        LL_LayoutParams.height = iLayoutHeight;
        // The title's top margin is 12/40 of the height returned for 40 units.
        LL_LayoutParams.topMargin = (GameData.getScreenHeight(40) * 12) / 40;
        BaseActivity.setTextSize(findViewById(R.id.Title),30);
        Close = findViewById(R.id.btnClose);
        Close.setOnClickListener(this);

        iLayoutHeight = GameData.getScreenHeight(44);
        FrameLayout.LayoutParams FrameParams = (FrameLayout.LayoutParams) Close.getLayoutParams();
        FrameParams.height = iLayoutHeight;
        // Width and margins are scaled from the button's height; when the height is 44, the width
        // is 42, the bottom margin 158 and the left margin 273.
        FrameParams.width = (iLayoutHeight * 42) / 44;
        FrameParams.bottomMargin = (iLayoutHeight * 158) / 44;
        FrameParams.leftMargin = (iLayoutHeight * 273) / 44;


        LL_LayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmContainer).getLayoutParams();
        LL_LayoutParams.setMargins(GameData.getScreenHeight(22), 0, GameData.getScreenHeight(23), GameData.getScreenHeight(18));


        iLayoutHeight = GameData.getScreenHeight(5);
        findViewById(R.id.frmContainer).setPadding(iLayoutHeight, iLayoutHeight, iLayoutHeight, GameData.getScreenHeight(2));


        iLayoutHeight = GameData.getScreenHeight(25);
        LL_LayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.tvDesc).getLayoutParams();
        LL_LayoutParams.height = iLayoutHeight;
        // The description's top margin is 7/25 of its height, so a height of 25 gives a margin of
        // 7.
        LL_LayoutParams.topMargin = (iLayoutHeight * 7) / 25;
        ((TextView) findViewById(R.id.tvDesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvDesc)).setTypeface(GamePreferences.fontBold);
    }
    /**
     * Returns 0 for the "Remove Ads" and "Watch" labels. Any other text has its commas stripped
     * and is parsed, so "10,000" gives 10000; text that is not numeric throws
     * NumberFormatException.
     */
    private long getChipFromString(String text) {
        if (text.equalsIgnoreCase("Remove Ads") || text.equalsIgnoreCase("Watch"))
            return 0;
        String ModifiedString = text.replace(",", "");
        return Long.parseLong(ModifiedString);
    }
    public static CoinMarket getInstance() {
        return mInstance;
    }
    /**
     * Goes through runOnUiThread so the billing callbacks can call it from any thread. The OK
     * button's listener does nothing on its own.
     */
    private void openMessagePopup(String Title, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Popup_Simple mPopup = new Popup_Simple(CoinMarket.this);
                mPopup.setTitleText(Title);
                mPopup.setDescription(msg);
                mPopup.setOkButton("OK", R.drawable.sendbutton, new PopupClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        });
    }
    private void setDataAndListener() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Horizontal layout: the coin packs scroll sideways in a single row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CoinMarketAdapter adapter = new CoinMarketAdapter();
        mRecyclerView.setAdapter(adapter);
        findViewById(R.id.btnClose).setOnClickListener(this);

    }
    /**
     * The first call wins and later calls return at once. The list is built one second later on
     * the main looper and skipped if the activity is already finishing.
     */
    private void setPurchaseData(List<ProductDetails> skuDetailsList) {
        if (isCoinStoreRender)
            return;
        isCoinStoreRender = true;
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                try {
                    JSONArray jsonarray = new JSONArray(loadJSONFromAsset("coinmarket"));

                    // Static mode applies when no product details are given or the list is empty.
                    // Prices then come from the asset's "price" field and each item's product
                    // details stay null, so tapping buy shows the SomethingWrong toast.
                    boolean useStaticData = skuDetailsList == null || skuDetailsList.size() <= 0;
                    mPurchaseDataList = new ArrayList<>();
                    // The loop runs over PurchaseSku, so the JSON array, and the product list when
                    // present, need at least that many entries in the same order.
                    for (int i = 0; i < mPurchaseHelper.PurchaseSku.length; i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // The stack image is looked up by the drawable name stored in
                        // "coinstackimage"; the price otherwise comes from the product's one-time
                        // offer, formatted for display.
                        mPurchaseDataList.add(new SuperMarketData(mPurchaseHelper.PurchaseSku[i], getChipFromString(jsonobject.getString("chips")), useStaticData ? jsonobject.getString("price") : skuDetailsList.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice(), getResources().getIdentifier(jsonobject.getString("coinstackimage"), "drawable", getPackageName()), useStaticData ? null : skuDetailsList.get(i)));
                    }
                    // Redraws the cards that were showing progress bars, now with prices and
                    // images.
                    NotifyAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }
    /**
     * Does nothing if the list view or its adapter has not been set up yet.
     */
    public void NotifyAdapter() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * Reads assets/json/<filename>.json in one read sized by available() and decodes it as UTF-8;
     * returns null if the asset cannot be opened or read.
     */
    public String loadJSONFromAsset(String filename) {
        String json = null;
        try {
            InputStream is = getAssets().open("json/" + filename + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        // Only the close button is handled. It releases the billing client and clears both the
        // helper and the static instance before finishing, then slides the screen out.
        if (v == findViewById(R.id.btnClose)) {
            GameSound.getInstance(this).buttonClick();
            if (mPurchaseHelper != null) {
                mPurchaseHelper.DestroyBillingClient();
                mPurchaseHelper = null;
            }
            mInstance = null;
            finish();
            overridePendingTransition(0, R.anim.intoright);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive flags are set before the layout is inflated, so the content is laid out full
        // screen from the start.
        screen();
        setContentView(R.layout.coinmarket);
        mInstance = CoinMarket.this;
        gameSound = GameSound.getInstance(getApplicationContext());
        InitPurchaseData();
        defineIds();
        setDataAndListener();
        // Fallback: if no billing response has filled the store within 5 seconds, static data from
        // the asset is used (see setPurchaseData).
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                setPurchaseData(null);
            }
        }, 5000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests garbage collection after the activity is torn down.
        System.gc();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to IronSource; onResume forwards the matching resume.
        IronSource.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When BaseActivity's MyPIDisChanged returns true, resume stops before IronSource is
        // notified.
        if (MyPIDisChanged())
            return;
        IronSource.onResume(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive full-screen flags each time the window regains focus, since
        // dialogs or system bars can clear them.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }
    /**
     * Besides setting the immersive flags, a listener reapplies them whenever the FULLSCREEN bit
     * is cleared. On Android P and later, content is kept out of any display cutout.
     */
    @Override
    public void screen() {
        int SDK_INT = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
        if (SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
    }
    /**
     * The item count comes from PurchaseSku, not from mPurchaseDataList, so cards exist before the
     * data is loaded and show only a spinner until it arrives.
     */
    private class CoinMarketAdapter extends RecyclerView.Adapter {
        FrameLayout.LayoutParams frameParams;
        LinearLayout.LayoutParams LinearParams;
        int size;
        public SuperMarketData getItem(int position) {
            return mPurchaseDataList.get(position);
        }
        @NonNull
        @Override
        public HolderClass onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new HolderClass(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coinmarketitem, viewGroup, false));
        }
        public void bindItem(HolderClass holder, final int position) {
            // Sizes are recomputed on every bind. A card's width keeps a 135:220 ratio to its
            // height, and each side margin is 6/220 of it.
            size = GameData.getScreenHeight(220);
            frameParams = (FrameLayout.LayoutParams) holder.MainContainer.getLayoutParams();
            frameParams.height = size;
            frameParams.width = (size * 135) / 220;
            frameParams.leftMargin = (size * 6) / 220;
            frameParams.rightMargin = (size * 6) / 220;


            size = GameData.getScreenHeight(35);
            frameParams = (FrameLayout.LayoutParams) holder.chipsContainer.getLayoutParams();
            frameParams.height = size;
            size = GameData.getScreenHeight(25);
            LinearParams = (LinearLayout.LayoutParams) holder.CoinImage.getLayoutParams();
            LinearParams.width = size;
            LinearParams.height = size;
            holder.CoinQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
            holder.CoinQty.setTypeface(GamePreferences.fontBold);

            size = GameData.getScreenHeight(70);
            frameParams = (FrameLayout.LayoutParams) holder.CoinDeck.getLayoutParams();
            frameParams.width = size;
            frameParams.height = size;
            // The coin stack image is lifted by 20/70 of its own size.
            frameParams.bottomMargin = (size * 20) / 70;
            size = GameData.getScreenHeight(37);
            frameParams = (FrameLayout.LayoutParams) holder.Price.getLayoutParams();
            frameParams.topMargin = size;
            holder.Price.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
            holder.Price.setTypeface(GamePreferences.fontBold);

            size = GameData.getScreenHeight(37);
            frameParams = (FrameLayout.LayoutParams) holder.btnPurchase.getLayoutParams();
            frameParams.height = size;
            // Buy button width is 90:37 of its height, and its bottom margin is 10/37 of it.
            frameParams.width = (size * 90) / 37;
            frameParams.bottomMargin = (size * 10) / 37;
            holder.btnPurchase.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
            holder.btnPurchase.setTypeface(GamePreferences.fontBold);

            // Without data only the progress bar is shown, and no click listener is attached yet.
            if (mPurchaseDataList == null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            holder.progressBar.setVisibility(View.GONE);
            holder.Price.setText(getItem(position).getPrice());
            holder.CoinDeck.setImageResource(getItem(position).getStackImageID());
            holder.CoinQty.setText(GameData.getCoinsFormatProfile(getItem(position).getChips()));
            holder.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Will check if the two taps occur within 800 milliseconds, they will simply be ignored
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 800) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    gameSound.buttonClick();
                    // With no network, a short toast asks the player to check connectivity and no
                    // purchase starts.
                    if (!GamePreferences.isNetworkAvailable(CoinMarket.this)) {
                        Context context = CoinMarket.this;
                        Toast.makeText(context, context.getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Items built from static data have no product details and cannot be bought.
                    if (getItem(position).getSkuDetails() == null) {
                        Toast.makeText(CoinMarket.this, R.string.SomethingWrong, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Hands the selected pack, with its product details, to the billing helper.
                    mPurchaseHelper.StartPurchase(getItem(position));
                }
            });
        }
        /**
         * Returns 0 while finishing or after the close button has released the helper; otherwise
         * the number of configured SKUs.
         */
        @Override
        public int getItemCount() {
            if (isFinishing() || mPurchaseHelper == null)
                return 0;
            return mPurchaseHelper.PurchaseSku.length;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((HolderClass) holder), position);
        }
        /**
         * Looks up the card's child views once so each bind can resize and fill them directly.
         */
        public class HolderClass extends RecyclerView.ViewHolder {
            FrameLayout MainContainer;
            LinearLayout chipsContainer;
            ImageView CoinImage, CoinDeck;
            Button btnPurchase;
            TextView Price, CoinQty;
            ProgressBar progressBar;
            public HolderClass(@NonNull View itemView) {
                super(itemView);
                MainContainer = itemView.findViewById(R.id.MainContainer);
                chipsContainer = itemView.findViewById(R.id.chipsContainer);
                CoinImage = itemView.findViewById(R.id.CoinImage);
                CoinDeck = itemView.findViewById(R.id.CoinDeck);
                CoinQty = itemView.findViewById(R.id.CoinQty);
                Price = itemView.findViewById(R.id.Price);
                btnPurchase = itemView.findViewById(R.id.btnPurchase);
                progressBar = itemView.findViewById(R.id.progressBar);
            }
        }
    }
}
