// Stand-in for the AdColony SDK's AdColony: holds the app options and the reward listener, and fills
// every interstitial request, posted on the main looper to the listener handed in.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    private static AdColonyAppOptions s_appOptions;
    private static AdColonyRewardListener s_rewardListener;

    private AdColony() {}

    public static void configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        s_appOptions = options;
    }

    public static void setAppOptions(AdColonyAppOptions options) {
        s_appOptions = options;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        s_rewardListener = listener;
    }

    /**
     * Every request is filled here, on the main looper; AdColony can answer onRequestNotFilled
     * instead.
     */
    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            }
        });
    }
}
