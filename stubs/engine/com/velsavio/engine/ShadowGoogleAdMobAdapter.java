// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call only adds an entry to Engine's log, while the real native methods hand their arguments
 * on to the engine.
 */
@Implements(className = "com.velsavio.ads.ulam.GoogleAdMobAdapter", isInAndroidSdk = false)
public class ShadowGoogleAdMobAdapter {
    @Implementation
    protected static void onInterstitialDidOpen(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onInterstitialDidOpen", nativeIdentifier);
    }

    @Implementation
    protected static void onInterstitialDidClose(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onInterstitialDidClose", nativeIdentifier);
    }

    @Implementation
    protected static void onInterstitialDidFailToLoadWithError(String nativeIdentifier, String errorMessage) {
        Engine.record("GoogleAdMobAdapter", "onInterstitialDidFailToLoadWithError", nativeIdentifier, errorMessage);
    }

    @Implementation
    protected static void onInterstitialDidLoad(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onInterstitialDidLoad", nativeIdentifier);
    }

    @Implementation
    protected static void onInterstitialDidClick(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onInterstitialDidClick", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidOpen(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onRewardedVideoDidOpen", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidClose(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onRewardedVideoDidClose", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToLoadWithError(String nativeIdentifier, String errorMessage) {
        Engine.record("GoogleAdMobAdapter", "onRewardedVideoDidFailToLoadWithError", nativeIdentifier, errorMessage);
    }

    @Implementation
    protected static void onRewardedVideoDidLoad(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onRewardedVideoDidLoad", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidClick(String nativeIdentifier) {
        Engine.record("GoogleAdMobAdapter", "onRewardedVideoDidClick", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidReward(String nativeIdentifier, String rewardType, int rewardAmount) {
        // rewardAmount is logged as a boxed Integer, not the plain int the native side receives,
        // so a test compares arg(2) with an Integer.
        Engine.record("GoogleAdMobAdapter", "onRewardedVideoDidReward", nativeIdentifier, rewardType, rewardAmount);
    }
}
