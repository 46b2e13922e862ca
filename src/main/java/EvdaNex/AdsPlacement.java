/*
 * Rewarded-video placement names; DEFAULT_VIDEO is what the one-argument ShowRewardedAd uses.
 */
package EvdaNex;

public class AdsPlacement {
    public static String DEFAULT_VIDEO = "DefaultRewardedVideo";
    public static String SPINNER_VIDEO = "Spinner_Start";
    public static String LEVELUP_VIDEO = "Level_Complete";
    public static String STORE_VIDEO = "Store_Video";
}
