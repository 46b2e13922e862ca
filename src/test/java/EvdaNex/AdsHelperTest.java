/*
 * Robolectric tests of the ad paths: doubling the daily reward on the Dashboard, the IronSource
 * fallback when the Google rewarded ad has not loaded, a failed IronSource rewarded show reaching
 * the caller, and interstitials stopping after a purchase. Result records which AdsCallback
 * methods were called.
 */
package EvdaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.welneto.twentynineplus.Dashboard;
import com.welneto.twentynineplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class AdsHelperTest {

    private static class Result extends AdsCallback {
        boolean rewarded, dismissed;
        /**
         * A Boolean, so null means onAdintDismissed never ran; assertFalse or assertTrue on null
         * then fails with a NullPointerException instead of passing.
         */
        Boolean interstitialShown;

        @Override
        public void onEarnedReward() {
            rewarded = true;
        }

        @Override
        public void onAdDismissed() {
            dismissed = true;
        }

        @Override
        public void onAdintDismissed(boolean loaded) {
            interstitialShown = loaded;
        }
    }

    @Before
    public void measureScreen() {
        // Sets the landscape measurements that SplashActivity normally stores, because these tests
        // start activities directly.
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
    }

    @Test
    public void rewardedAdDoublesTheDailyReward() {
        GamePreferences.setChips(1000);
        Robolectric.buildActivity(Dashboard.class).setup();
        // Running the queued main-looper work lets the daily reward popup appear.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCollect2x).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player starts with 1000 chips and ends with 1200, so 200 was credited: the 100-chip
        // reward, doubled by creditChips(2 * rewarded).
        assertEquals(1200, GamePreferences.getChips());
    }

    @Test
    public void ironSourcePaysWhenGoogleHasNoAd() {
        AdsHelper ads = new AdsHelper(Robolectric.buildActivity(Activity.class).setup().get());
        Result result = new Result();
        // The main looper is not idled after setup, so the Google ad has not loaded and the reward
        // must come from IronSource in the same call.
        ads.ShowRewardedAd(result); // the Google ad is still loading
        assertTrue(result.rewarded);
    }

    @Test
    public void ironSourceRewardedShowFailureReachesTheCaller() {
        MyIronSource ironSource = new MyIronSource(Robolectric.buildActivity(Activity.class).setup().get());
        // No rewarded video is ready, so the show fails; the field is restored right after the
        // call so later tests start with a ready video.
        ReflectionHelpers.setStaticField(IronSource.class, "rewardedVideoReady", false); // none loaded
        Result result = new Result();
        ironSource.ShowRewardedAds(AdsPlacement.DEFAULT_VIDEO, result);
        ReflectionHelpers.setStaticField(IronSource.class, "rewardedVideoReady", true);
        assertTrue(result.dismissed);
        assertFalse(result.rewarded);
    }

    @Test
    public void interstitialsStopOncePurchased() {
        AdsHelper ads = new AdsHelper(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        GamePreferences.setIsPurchase(true);
        Result purchased = new Result();
        ads.ShowInterstitialAd(purchased);
        shadowOf(Looper.getMainLooper()).idle();
        // false rather than null shows that the callback did run and reported no interstitial.
        assertFalse(purchased.interstitialShown);

        GamePreferences.setIsPurchase(false);
        Result free = new Result();
        ads.ShowInterstitialAd(free);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(free.interstitialShown);
    }
}
