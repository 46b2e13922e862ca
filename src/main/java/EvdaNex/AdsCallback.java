/*
 * Base callback with no-op hooks, so callers override only the ad outcomes they need.
 */
package EvdaNex;

public abstract class AdsCallback {

    public void onEarnedReward() {
    }

    public void onAdDismissed() {
    }

    public void onAdintDismissed(boolean loaded) {
    }
}
