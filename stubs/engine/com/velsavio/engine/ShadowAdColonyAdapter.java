// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Nothing here reaches the engine. Each call only adds an entry to Engine's log, whereas the real
 * native methods pass their arguments on to the engine's code.
 */
@Implements(className = "com.velsavio.ads.ulam.AdColonyAdapter", isInAndroidSdk = false)
public class ShadowAdColonyAdapter {
    @Implementation
    protected static void onInterstitialDidLoad(String placementId) {
        Engine.record("AdColonyAdapter", "onInterstitialDidLoad", placementId);
    }

    @Implementation
    protected static void onInterstitialDidOpen(String placementId) {
        Engine.record("AdColonyAdapter", "onInterstitialDidOpen", placementId);
    }

    @Implementation
    protected static void onInterstitialDidClose(String placementId) {
        Engine.record("AdColonyAdapter", "onInterstitialDidClose", placementId);
    }

    @Implementation
    protected static void onInterstitialDidClick(String placementId) {
        Engine.record("AdColonyAdapter", "onInterstitialDidClick", placementId);
    }

    @Implementation
    protected static void onInterstitialDidFailToLoadWithError(String placementId, String reason) {
        Engine.record("AdColonyAdapter", "onInterstitialDidFailToLoadWithError", placementId, reason);
    }

    @Implementation
    protected static void onInterstitialDidFailToShowWithError(String placementId, String reason) {
        Engine.record("AdColonyAdapter", "onInterstitialDidFailToShowWithError", placementId, reason);
    }

    @Implementation
    protected static void onRewardedVideoDidLoad(String placementId) {
        Engine.record("AdColonyAdapter", "onRewardedVideoDidLoad", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidOpen(String placementId) {
        Engine.record("AdColonyAdapter", "onRewardedVideoDidOpen", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidClose(String placementId) {
        Engine.record("AdColonyAdapter", "onRewardedVideoDidClose", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidClick(String placementId) {
        Engine.record("AdColonyAdapter", "onRewardedVideoDidClick", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToLoadWithError(String placementId, String reason) {
        Engine.record("AdColonyAdapter", "onRewardedVideoDidFailToLoadWithError", placementId, reason);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToShowWithError(String placementId, String reason) {
        Engine.record("AdColonyAdapter", "onRewardedVideoDidFailToShowWithError", placementId, reason);
    }

    @Implementation
    protected static void onRewardedVideoDidReward(String placementId, String rewardId, int rewardDenomination) {
        // The native side receives a plain int, but here rewardDenomination is logged boxed as an
        // Integer, so a test must compare arg(2) with an Integer value.
        Engine.record("AdColonyAdapter", "onRewardedVideoDidReward", placementId, rewardId, rewardDenomination);
    }
}
