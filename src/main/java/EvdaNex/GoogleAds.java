/*
 * Wraps the Google Mobile Ads SDK to keep one cached interstitial and one cached rewarded ad and
 * to show them. Each ad type has a cached-ad field and a loading flag: a load starts only when
 * nothing is cached and no load is in flight, and the load callbacks fill the cache and clear the
 * flag. Showing routes full-screen events back through AdsCallback and GameData.isAdRunning, then
 * clears the cache and starts the next load. Callers should check IsInterstitialAdLoaded or
 * IsRewardedAdLoaded before the matching show method, since both show methods dereference the
 * cached ad directly.
 */
package EvdaNex;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.welneto.twentynineplus.R;

import utility.GameData;
import utility.GamePreferences;

public class GoogleAds {
    private final Activity mActivity;
    private final String TAG = "__GoogleAds__";
    private InterstitialAd mInterstitialAd = null;
    private RewardedInterstitialAd mRewardedInterstitialAd = null;
    /**
     * True while an interstitial request is pending, which stops repeated LoadAd calls from
     * sending duplicate requests.
     */
    private boolean InterstitialAdLoading = false;
    private RewardedAd mRewardedAd = null;
    private boolean RewardedAdLoading = false;

    public GoogleAds(Activity activity) {
        this.mActivity = activity;

        // The initialization result is ignored; loads start right away without waiting for it.
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LoadAd();
    }

    protected boolean IsInterstitialAdLoaded() {
        // On a miss this starts a load, but the load is asynchronous, so this call still returns
        // false and a later check may succeed.
        if (mInterstitialAd == null) LoadAd();
        return (mInterstitialAd != null);
    }

    protected boolean IsRewardedAdLoaded() {
        if (mRewardedAd == null) LoadAd();
        return (mRewardedAd != null);
    }

    public void LoadAd() {
        LoadRewardedAd();
        LoadInterstitialAd();
    }

    protected void LoadInterstitialAd() {
        if (!GamePreferences.isNetworkAvailable(mActivity)) {
            return;
        }

        // Unlike LoadRewardedAd, this also skips the request for users who have purchased.
        if (mInterstitialAd == null && !InterstitialAdLoading && !GamePreferences.getIsPurchase()) {
            InterstitialAdLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(mActivity, mActivity.getResources().getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, "onAdFailedToLoad(Interstitial): " + loadAdError.getMessage());
                    // Clearing the loading flag on failure lets the next LoadAd or
                    // IsInterstitialAdLoaded call retry.
                    mInterstitialAd = null;
                    InterstitialAdLoading = false;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Log.d(TAG, "onAdLoaded(Interstitial): ");
                    mInterstitialAd = interstitialAd;
                    InterstitialAdLoading = false;
                }
            });
        }
    }

    protected void LoadRewardedAd() {
        if (!GamePreferences.isNetworkAvailable(mActivity)) {
            return;
        }
        if (mRewardedAd == null && !RewardedAdLoading) {
            RewardedAdLoading = true;

            RewardedAd.load(mActivity, mActivity.getResources().getString(R.string.Admob_RewardedVideoAd), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, "onAdFailedToLoad(Reward): " + loadAdError.getMessage());
                    mRewardedAd = null;
                    RewardedAdLoading = false;
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    Log.d(TAG, "onAdLoaded(Reward): ");
                    mRewardedAd = rewardedAd;
                    RewardedAdLoading = false;
                }
            });
        }
    }

    /**
     * Requires mInterstitialAd to be non-null, as checked by IsInterstitialAdLoaded in AdsHelper.
     */
    protected void ShowGoogleInterstitialAd(AdsCallback adsCallback) {
        Log.d(TAG, "ShowIntertitialAd: ");

        mInterstitialAd.show(mActivity);
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(TAG, "onAdDismissedFullScreenContent(Intertitial): ");
                // The caller is notified before the cache is cleared and a new load begins; true
                // marks that an ad was actually shown.
                if (adsCallback != null) adsCallback.onAdintDismissed(true);
                mInterstitialAd = null;
                LoadInterstitialAd();
                GameData.isAdRunning = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(TAG, "onAdFailedToShowFullScreenContent(Intertitial): ");
                // false tells the caller the interstitial never appeared.
                if (adsCallback != null)
                    adsCallback.onAdintDismissed(false);
                mInterstitialAd = null;
                LoadInterstitialAd();
                GameData.isAdRunning = false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(TAG, "onAdShowedFullScreenContent(Intertitial): ");
                // Set while the ad is on screen and cleared again on dismissal or failure.
                GameData.isAdRunning = true;
            }
        });
    }

    protected void ShowGoogleRewardedAd(AdsCallback adsCallback) {
        // A one-element array lets the anonymous listeners record the reward, since captured
        // locals must be effectively final.
        final RewardItem[] earnedReward = {null};

        mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.d(TAG, "onUserEarnedReward(Reward): ");
                Log.d(TAG, "The user earned the reward.");
                Log.d(TAG, "onUserEarnedReward: Amount  --->   " + rewardItem.getAmount() + "   |   Type  --->   " + rewardItem.getType());
                // The reward is only recorded here; the caller hears about it on dismissal.
                earnedReward[0] = rewardItem;
            }
        });

        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent(Reward): " + adError.getMessage());
                // The failure path reports onAdDismissed and never onEarnedReward.
                mRewardedAd = null;
                earnedReward[0] = null;
                LoadRewardedAd();
                if (adsCallback != null) adsCallback.onAdDismissed();
                GameData.isAdRunning = false;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent(Reward): ");
                // This reload does nothing when onAdShowedFullScreenContent already started a
                // request or the cache has been filled.
                LoadRewardedAd();
                GameData.isAdRunning = false;
                if (adsCallback != null) {
                    // Example: the user closes the ad before the reward callback, so nothing is
                    // stored and onAdDismissed runs; after a full view the item is stored and
                    // onEarnedReward runs.
                    if (earnedReward[0] == null) {
                        adsCallback.onAdDismissed();
                    } else {
                        adsCallback.onEarnedReward();
                    }
                }
                // Reset so a later dismissal cannot reuse this reward.
                earnedReward[0] = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent(Reward): ");
                // The cache is cleared as soon as the ad shows, so LoadRewardedAd can fetch the
                // next ad while this one is on screen; the reward slot is reset here too.
                mRewardedAd = null;
                earnedReward[0] = null;
                LoadRewardedAd();
                GameData.isAdRunning = true;
            }
        });
    }
}
