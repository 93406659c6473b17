/*
 * Holds app IDs, keys, the analytics channel and one ad unit code per format as mutable statics.
 * PlatformAD copies the codes into its own fields when it is constructed, so later changes here do
 * not reach an existing instance.
 */
package com.unity3d.player;

public class Const {

    public static String miAppId = "YOUR_MI_APP_ID";
    public static String miAppKey = "YOUR_MI_APP_KEY";

    public static String umengKey = "YOUR_UMENG_KEY";
    public static String umengChannel = "mi";

    public static String codeSplash = "";

    public static String codeVideo = "YOUR_VIDEO_AD_CODE";

    public static String codeRewarded = "YOUR_REWARDED_AD_CODE";

    public static String codeInterstitial = "YOUR_INTERSTITIAL_AD_CODE";

    public static String codeFeed = "YOUR_FEED_AD_CODE";

    public static String codeBanner = "YOUR_BANNER_AD_CODE";

}
