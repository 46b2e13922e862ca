/*
 * Wraps the IronSource mediation SDK for the game's interstitial and rewarded video ads. The
 * constructor runs init, which sets the IronSource user id, initializes both ad units and asks for
 * the first interstitial. Each Show method installs a new listener that holds the caller's
 * AdsCallback, then asks the SDK to show. That listener reports the outcome to the callback and
 * keeps the shared GameData.isAdRunning flag true while an ad is on screen. After a close or a
 * show failure, it asks for another interstitial.
 */
package EvdaNex;

import android.app.Activity;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.welneto.twentynineplus.R;

import utility.GameData;

/**
 * The IronSource SDK keeps one global listener per ad unit. Each Show call replaces it, so events
 * reach only the most recent adsCallback.
 */
public class MyIronSource {
    public final String TAG = "__MyIronSource__";
    /**
     * The activity given to the constructor; init reads resources and the advertiser id through it
     * and passes it to IronSource.init.
     */
    Activity mActivity;

    public MyIronSource(Activity activity) {
        this.mActivity = activity;
        init();
    }

    /**
     * Skips the load request whenever the SDK already reports an interstitial ready, so the calls
     * made after every close or failure don't ask for another one over a ready ad.
     */
    public void LoadAd() {
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
    }

    /**
     * The callback learns the result through onAdintDismissed: true after the ad is closed, false
     * when the show fails.
     */
    protected void ShowInterstitialAds(AdsCallback adsCallback) {
        // The listener is installed before showInterstitial so this show's events reach this
        // adsCallback.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdReady(IronSource): ");
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.d(TAG, "onInterstitialAdLoadFailed(IronSource): " + ironSourceError.getErrorMessage());
                // A load failure clears the running flag but does not call adsCallback; the caller
                // hears back only through onAdShowFailed or onAdClosed.
                GameData.isAdRunning = false;
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdOpened(IronSource): ");
                // isAdRunning stays true from this point until onAdClosed or onAdShowFailed sets
                // it back to false.
                GameData.isAdRunning = true;
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdShowSucceeded(IronSource): ");
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdShowFailed(IronSource): " + ironSourceError.getErrorMessage());
                GameData.isAdRunning = false;
                if (adsCallback != null) adsCallback.onAdintDismissed(false);
                // Another load is requested right away so that a later show may find an
                // interstitial ready.
                LoadAd();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdClicked(IronSource): ");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(TAG, "onInterstitialAdClosed(IronSource): ");
                GameData.isAdRunning = false;
                if (adsCallback != null) adsCallback.onAdintDismissed(true);
                LoadAd();
            }
        });
        IronSource.showInterstitial();
    }

    /**
     * Each close or show failure ends in exactly one callback: onEarnedReward or onAdDismissed.
     * rewardedPlacement is a one-element array because the anonymous listener can only capture a
     * final local yet must write to it; a new array per call keeps a reward from an earlier show
     * out of this one.
     */
    protected void ShowRewardedAds(String placementName, AdsCallback adsCallback) {
        // Filled by onAdRewarded; onAdClosed reads it to choose between reward and dismissal.
        final Placement[] rewardedPlacement = new Placement[1];
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {

            // The availability callbacks only log; they don't change the flag or call adsCallback.
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAvailabilityChanged: ");
            }

            @Override
            public void onAdUnavailable() {
                Log.d(TAG, "onRewardedVideoAvailabilityChanged: ");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdOpened: ");
                GameData.isAdRunning = true;
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdShowFailed: " + ironSourceError.getErrorMessage());
                GameData.isAdRunning = false;
                // A failed show is reported as a dismissal, so the caller never grants a reward
                // for it.
                if (adsCallback != null) adsCallback.onAdDismissed();
                LoadAd();
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdClicked: ");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdRewarded: ");
                rewardedPlacement[0] = placement;
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdClosed: ");
                LoadAd();
                if (adsCallback != null) {
                    // The reward is given only if onAdRewarded arrived before the close.
                    if (rewardedPlacement[0] != null) {
                        adsCallback.onEarnedReward();
                    } else {
                        adsCallback.onAdDismissed();
                    }
                }
                // The flag is cleared only after the callback has run, so code inside
                // onEarnedReward or onAdDismissed still sees isAdRunning as true.
                GameData.isAdRunning = false;
            }
        });

        IronSource.showRewardedVideo(placementName);
    }

    public void init() {
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        String appName = mActivity.getResources().getString(R.string.app_name);

        // Both a null id and an empty id are handled below.
        String id = IronSource.getAdvertiserId(mActivity);
        // With no advertiser id (null or empty), the app name is used as the IronSource user id.
        if (id == null || id.contentEquals("")) {
            IronSource.setUserId(appName);
        } else {
            IronSource.setUserId(id);
        }

        // Both ad units are initialized here; LoadAd then requests the first interstitial.
        IronSource.init(mActivity, mActivity.getString(R.string.id_Ironsource_App_key),
                IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);

        LoadAd();
    }
}
