// Stand-in for Google Mobile Ads (not served here): a rewarded interstitial ad; only held as a
// field type here.
package com.google.android.gms.ads.rewardedinterstitial;

public class RewardedInterstitialAd {
    private RewardedInterstitialAd() {
    }
}
