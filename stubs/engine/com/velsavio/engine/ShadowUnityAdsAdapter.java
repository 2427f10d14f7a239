// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.ulam.UnityAdsAdapter", isInAndroidSdk = false)
public class ShadowUnityAdsAdapter {
    @Implementation
    protected static void onInterstitialDidClick() {
        Engine.record("UnityAdsAdapter", "onInterstitialDidClick");
    }

    @Implementation
    protected static void onInterstitialDidLoad() {
        Engine.record("UnityAdsAdapter", "onInterstitialDidLoad");
    }

    @Implementation
    protected static void onInterstitialDidOpen() {
        Engine.record("UnityAdsAdapter", "onInterstitialDidOpen");
    }

    @Implementation
    protected static void onInterstitialDidClose() {
        Engine.record("UnityAdsAdapter", "onInterstitialDidClose");
    }

    @Implementation
    protected static void onInterstitialDidFailToLoadWithError(String errorType) {
        Engine.record("UnityAdsAdapter", "onInterstitialDidFailToLoadWithError", errorType);
    }

    @Implementation
    protected static void onInterstitialDidFailToShowWithError(String errorType) {
        Engine.record("UnityAdsAdapter", "onInterstitialDidFailToShowWithError", errorType);
    }

    @Implementation
    protected static void onRewardedVideoDidClick() {
        Engine.record("UnityAdsAdapter", "onRewardedVideoDidClick");
    }

    @Implementation
    protected static void onRewardedVideoDidLoad() {
        Engine.record("UnityAdsAdapter", "onRewardedVideoDidLoad");
    }

    @Implementation
    protected static void onRewardedVideoDidOpen() {
        Engine.record("UnityAdsAdapter", "onRewardedVideoDidOpen");
    }

    @Implementation
    protected static void onRewardedVideoDidClose() {
        Engine.record("UnityAdsAdapter", "onRewardedVideoDidClose");
    }

    @Implementation
    protected static void onRewardedVideoDidFailToLoadWithError(String errorType) {
        Engine.record("UnityAdsAdapter", "onRewardedVideoDidFailToLoadWithError", errorType);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToShowWithError(String errorType) {
        Engine.record("UnityAdsAdapter", "onRewardedVideoDidFailToShowWithError", errorType);
    }

    @Implementation
    protected static void onRewardedVideoDidReward(String name, int amount) {
        Engine.record("UnityAdsAdapter", "onRewardedVideoDidReward", name, amount);
    }
}
