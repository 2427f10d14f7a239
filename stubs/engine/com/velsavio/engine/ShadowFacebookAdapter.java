// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Nothing here reaches the engine. Each call only adds an entry to Engine's log, whereas the real
 * native methods pass their arguments on to the engine's code.
 */
@Implements(className = "com.velsavio.ads.ulam.FacebookAdapter", isInAndroidSdk = false)
public class ShadowFacebookAdapter {
    @Implementation
    protected static void onInterstitialDidLoad(String placementId) {
        Engine.record("FacebookAdapter", "onInterstitialDidLoad", placementId);
    }

    @Implementation
    protected static void onInterstitialDidOpen(String placementId) {
        Engine.record("FacebookAdapter", "onInterstitialDidOpen", placementId);
    }

    @Implementation
    protected static void onInterstitialDidClose(String placementId) {
        Engine.record("FacebookAdapter", "onInterstitialDidClose", placementId);
    }

    @Implementation
    protected static void onInterstitialDidClick(String placementId) {
        Engine.record("FacebookAdapter", "onInterstitialDidClick", placementId);
    }

    @Implementation
    protected static void onInterstitialDidFailToLoadWithError(String placementId, String reason) {
        Engine.record("FacebookAdapter", "onInterstitialDidFailToLoadWithError", placementId, reason);
    }

    @Implementation
    protected static void onInterstitialDidFailToShowWithError(String placementId, String reason) {
        Engine.record("FacebookAdapter", "onInterstitialDidFailToShowWithError", placementId, reason);
    }

    @Implementation
    protected static void onRewardedVideoDidLoad(String placementId) {
        Engine.record("FacebookAdapter", "onRewardedVideoDidLoad", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidOpen(String placementId) {
        Engine.record("FacebookAdapter", "onRewardedVideoDidOpen", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidClose(String placementId) {
        Engine.record("FacebookAdapter", "onRewardedVideoDidClose", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidClick(String placementId) {
        Engine.record("FacebookAdapter", "onRewardedVideoDidClick", placementId);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToLoadWithError(String placementId, String reason) {
        Engine.record("FacebookAdapter", "onRewardedVideoDidFailToLoadWithError", placementId, reason);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToShowWithError(String placementId, String reason) {
        Engine.record("FacebookAdapter", "onRewardedVideoDidFailToShowWithError", placementId, reason);
    }

    @Implementation
    protected static void onRewardedVideoDidReward(String placementId, String rewardId, int rewardDenomination) {
        // The native side receives a plain int, but here rewardDenomination is logged boxed as an
        // Integer, so a test must compare arg(2) with an Integer value.
        Engine.record("FacebookAdapter", "onRewardedVideoDidReward", placementId, rewardId, rewardDenomination);
    }
}
