/*
 * Ad callback for the daily reward popup: on an earned reward it updates the ad achievement and
 * quest, dismisses the popup, then passes rewardAmount to the listener.
 */
package popups;

import EvdaNex.AdsCallback;

class RewardedAdCallback extends AdsCallback {
    final WatchAdClickListener owner;

    RewardedAdCallback(WatchAdClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onEarnedReward() {
        super.onEarnedReward();
        owner.reward.setAchieveData();
        owner.reward.dismiss();
        owner.listener.onButtonClick(owner.reward.rewardAmount);
    }
}
