// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call only adds an entry to Engine's log, while the real native methods hand their arguments
 * on to the engine.
 */
@Implements(className = "com.velsavio.ads.ulam.IronSourceAdapter", isInAndroidSdk = false)
public class ShadowIronSourceAdapter {
    @Implementation
    protected static void onInterstitialDidOpen() {
        Engine.record("IronSourceAdapter", "onInterstitialDidOpen");
    }

    @Implementation
    protected static void onInterstitialDidClose() {
        Engine.record("IronSourceAdapter", "onInterstitialDidClose");
    }

    @Implementation
    protected static void onInterstitialDidFailToLoadWithError(String errorMessage) {
        Engine.record("IronSourceAdapter", "onInterstitialDidFailToLoadWithError", errorMessage);
    }

    @Implementation
    protected static void onInterstitialDidFailToShowWithError(String errorMessage) {
        Engine.record("IronSourceAdapter", "onInterstitialDidFailToShowWithError", errorMessage);
    }

    @Implementation
    protected static void onInterstitialDidLoad() {
        Engine.record("IronSourceAdapter", "onInterstitialDidLoad");
    }

    @Implementation
    protected static void onInterstitialDidClick() {
        Engine.record("IronSourceAdapter", "onInterstitialDidClick");
    }

    @Implementation
    protected static void onRewardedVideoDidOpen() {
        Engine.record("IronSourceAdapter", "onRewardedVideoDidOpen");
    }

    @Implementation
    protected static void onRewardedVideoDidClose() {
        Engine.record("IronSourceAdapter", "onRewardedVideoDidClose");
    }

    @Implementation
    protected static void onRewardedVideoDidFailToLoadWithError(String errorMessage) {
        Engine.record("IronSourceAdapter", "onRewardedVideoDidFailToLoadWithError", errorMessage);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToShowWithError(String errorMessage) {
        Engine.record("IronSourceAdapter", "onRewardedVideoDidFailToShowWithError", errorMessage);
    }

    @Implementation
    protected static void onRewardedVideoDidLoad() {
        Engine.record("IronSourceAdapter", "onRewardedVideoDidLoad");
    }

    @Implementation
    protected static void onRewardedVideoDidClick() {
        Engine.record("IronSourceAdapter", "onRewardedVideoDidClick");
    }

    @Implementation
    protected static void onRewardedVideoDidReward(String placementName, String rewardName, int rewardAmount) {
        // rewardAmount is logged as a boxed Integer, not the plain int the native side receives,
        // so a test compares arg(2) with an Integer.
        Engine.record("IronSourceAdapter", "onRewardedVideoDidReward", placementName, rewardName, rewardAmount);
    }
}
