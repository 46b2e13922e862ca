/*
 * Positive-button handler of the watch-ad confirmation: it starts a rewarded ad through
 * GamePreferences.mAdsHelper with a callback holding this popup and ActionListener, then closes
 * the confirmation dialog.
 */
package popups;

import android.content.DialogInterface;

import utility.GamePreferences;

class WatchAdClickListener implements DialogInterface.OnClickListener {
    final Popup_DailyReward reward;
    final Popup_DailyReward.ActionListener listener;

    WatchAdClickListener(Popup_DailyReward reward, Popup_DailyReward.ActionListener listener) {
        this.reward = reward;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GamePreferences.mAdsHelper.ShowRewardedAd(new RewardedAdCallback(this));
        dialog.dismiss();
    }

}
