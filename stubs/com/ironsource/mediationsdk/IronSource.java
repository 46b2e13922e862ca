// Stand-in for IronSource mediation SDK (not served here): the ad service. Static state holds the
// listeners; an interstitial is ready once loaded, a rewarded video once its ad unit is initialised.
// Callbacks run at once; a show with none ready reports a failed show.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoReady;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) {
            // The rewarded video is available at once and is never reset; the real SDK loads it
            // asynchronously and reports when one is available.
            if (unit == AD_UNIT.REWARDED_VIDEO) rewardedVideoReady = true;
        }
    }

    public static void setUserId(String userId) {
    }

    // No advertising id here: callers fall back to their own user id.
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
        // Reports availability synchronously on registration; the real SDK reports it only once an
        // ad has loaded.
        if (listener != null) listener.onAdAvailable(new AdInfo());
    }

    public static void loadInterstitial() {
        // Ready at once and reported synchronously; the real SDK loads asynchronously.
        interstitialReady = true;
        if (interstitialListener != null) interstitialListener.onAdReady(new AdInfo());
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoReady;
    }

    public static void showInterstitial() {
        LevelPlayInterstitialListener l = interstitialListener;
        if (!interstitialReady) {
            if (l != null) l.onAdShowFailed(new IronSourceError(0, "no interstitial loaded"), new AdInfo());
            return;
        }
        interstitialReady = false;
        if (l != null) {
            AdInfo info = new AdInfo();
            l.onAdOpened(info);
            l.onAdShowSucceeded(info);
            l.onAdClosed(info);
        }
    }

    public static void showRewardedVideo(String placementName) {
        LevelPlayRewardedVideoListener l = rewardedListener;
        if (l == null) return;
        AdInfo info = new AdInfo();
        if (!rewardedVideoReady) {
            l.onAdShowFailed(new IronSourceError(0, "no rewarded video loaded"), info);
            return;
        }
        l.onAdOpened(info);
        l.onAdRewarded(new Placement(placementName), info);
        l.onAdClosed(info);
    }
}
