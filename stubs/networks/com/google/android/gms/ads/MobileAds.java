// Stand-in for the Google Mobile Ads SDK's MobileAds: SDK start and the rewarded video ad instance.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static boolean initialized;
    private static String appId;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
        initialized = true;
    }

    /**
     * Returns a new object on each call; the SDK's rewarded video ad is a singleton.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
