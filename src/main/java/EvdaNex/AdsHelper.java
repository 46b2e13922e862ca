/*
 * Picks an ad network at show time: the Google ad is used when loaded, else the IronSource one
 * when ready, else the caller is told no ad ran and loading restarts. Both providers are created
 * lazily by Init, which also starts loads, and each show call reruns Init so neither is null.
 * Interstitials are skipped for purchasers or when offline, while rewarded ads are skipped only
 * when offline, with a toast.
 */
package EvdaNex;

import android.app.Activity;
import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;
import com.welneto.twentynineplus.R;

import utility.GamePreferences;

public class AdsHelper {
    private static final String TAG = "__AdsHelper__";
    private final Activity mActivity;
    private MyIronSource mIronSource = null;
    private GoogleAds mGoogleAds = null;

    public AdsHelper(Activity activity) {
        this.mActivity = activity;
        Init();
    }

    private void Init() {
        if (mGoogleAds == null) mGoogleAds = new GoogleAds(mActivity);
        if (mIronSource == null) mIronSource = new MyIronSource(mActivity);

        LoadAllAds();
    }

    public void LoadAllAds() {
        // MyIronSource.LoadAd makes the same readiness check, so this guard only skips a redundant
        // call.
        if (!IronSource.isInterstitialReady()) {
            mIronSource.LoadAd();
        }
        mGoogleAds.LoadAd();
    }

    public void ShowInterstitialAd(AdsCallback adCallBack) {
        // Purchasers and offline users get onAdintDismissed(false) at once, so the caller goes on
        // as if no interstitial was shown.
        if (GamePreferences.getIsPurchase() || !GamePreferences.isNetworkAvailable(mActivity)) {
            if (adCallBack != null) adCallBack.onAdintDismissed(false);
            return;
        }

        Init();

        if (mGoogleAds.IsInterstitialAdLoaded()) {
            mGoogleAds.ShowGoogleInterstitialAd(adCallBack);
        } else if (IronSource.isInterstitialReady()) {
            mIronSource.ShowInterstitialAds(adCallBack);
        } else {
            if (adCallBack != null) adCallBack.onAdintDismissed(false);
            LoadAllAds();
        }
    }

    public void ShowRewardedAd(AdsCallback adCallBack) {
        ShowRewardedAd(AdsPlacement.DEFAULT_VIDEO, adCallBack);
    }

    /**
     * placementName is passed only to the IronSource path; the Google path ignores it.
     */
    public void ShowRewardedAd(String placementName, AdsCallback adCallBack) {
        if (!GamePreferences.isNetworkAvailable(mActivity)) {
            if (adCallBack != null) adCallBack.onAdDismissed();
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            return;
        }
        Init();

        // IsRewardedAdLoaded also starts a load when nothing is cached, so a miss here prepares
        // the next attempt.
        if (mGoogleAds.IsRewardedAdLoaded()) {
            mGoogleAds.ShowGoogleRewardedAd(adCallBack);
        } else if (IronSource.isRewardedVideoAvailable()) {
            mIronSource.ShowRewardedAds(placementName, adCallBack);
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string._TextVideonotavsavailable), Toast.LENGTH_SHORT).show();
            if (adCallBack != null) adCallBack.onAdDismissed();
            LoadAllAds();
        }
    }

}
