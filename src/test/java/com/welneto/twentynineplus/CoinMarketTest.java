/*
 * Robolectric tests of the coin store. They check that four packs are listed with chip amounts and
 * prices read from billing, and that the close button finishes the screen. A buy with no purchase
 * result must credit nothing and show the unable-to-purchase popup; a buy with a Purchase result
 * credits the pack and sets the purchase flag. BillingClient.testPurchaseResult is static state
 * shared by all tests, so it is set inside a test and cleared after each one. The 50,000 starting
 * balance the tests expect is never set in this class.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class CoinMarketTest {

    @Before
    public void measureScreen() {
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
    }

    @After
    public void unpaid() {
        // The field is static, so without this reset a paid result from one test would carry into
        // the next.
        BillingClient.testPurchaseResult = null;
    }

    private CoinMarket open() {
        CoinMarket market = Robolectric.buildActivity(CoinMarket.class).setup().get();
        // Runs two seconds of main-looper work posted during setup before any row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return market;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFourPacksWithBillingPricesAndCloses() {
        CoinMarket market = open();
        RecyclerView list = market.findViewById(R.id.mRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // Packs are expected in ascending order with grouped digits. Price i reads "$" + i +
        // ".99", so row 0 shows "$0.99" and row 3 shows "$3.99".
        String[] chips = {"10,000", "60,000", "150,000", "400,000"};
        for (int i = 0; i < 4; i++) {
            assertEquals(chips[i], text(list, i, R.id.CoinQty));
            assertEquals("$" + i + ".99", text(list, i, R.id.Price));
        }
        market.findViewById(R.id.btnClose).performClick();
        assertTrue(market.isFinishing());
    }

    private static void buy(CoinMarket market, int position) {
        RecyclerView list = market.findViewById(R.id.mRecyclerView);
        // Uses performClick, which calls the purchase button's click listener directly; idling
        // afterwards lets the purchase flow and its popup run.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anUnpaidBuyCreditsNothing() {
        CoinMarket market = open();
        buy(market, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(market.getString(R.string._TextUnableToPurchase),
                ((TextView) popup.findViewById(R.id.tvDesc)).getText().toString());
        // An unpaid attempt leaves both the balance and the purchase flag unchanged.
        assertEquals(50000L, GamePreferences.getChips());
        assertFalse(GamePreferences.getIsPurchase());
    }

    @Test
    public void aPaidBuyCreditsThePackAndSetsThePurchaseFlag() throws Exception {
        // Builds a purchase from JSON holding only a token, with an empty signature. This
        // constructor can throw, which is why the test declares throws Exception.
        BillingClient.testPurchaseResult = new Purchase("{\"purchaseToken\":\"t1\"}", "");
        CoinMarket market = open();
        buy(market, 1);
        // Row 1 is the 60,000 pack, so 50,000 becomes 110,000.
        assertEquals(50000L + 60000L, GamePreferences.getChips());
        assertTrue(GamePreferences.getIsPurchase());
    }
}
