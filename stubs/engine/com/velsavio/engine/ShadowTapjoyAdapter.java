// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.ulam.TapjoyAdapter", isInAndroidSdk = false)
public class ShadowTapjoyAdapter {
    @Implementation
    protected static void onInterstitialDidClick(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onInterstitialDidClick", nativeIdentifier);
    }

    @Implementation
    protected static void onInterstitialDidLoad(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onInterstitialDidLoad", nativeIdentifier);
    }

    @Implementation
    protected static void onInterstitialDidOpen(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onInterstitialDidOpen", nativeIdentifier);
    }

    @Implementation
    protected static void onInterstitialDidClose(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onInterstitialDidClose", nativeIdentifier);
    }

    @Implementation
    protected static void onInterstitialDidFailToLoadWithError(String nativeIdentifier, String errorType) {
        Engine.record("TapjoyAdapter", "onInterstitialDidFailToLoadWithError", nativeIdentifier, errorType);
    }

    @Implementation
    protected static void onInterstitialDidFailToShowWithError(String nativeIdentifier, String errorType) {
        Engine.record("TapjoyAdapter", "onInterstitialDidFailToShowWithError", nativeIdentifier, errorType);
    }

    @Implementation
    protected static void onRewardedVideoDidClick(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onRewardedVideoDidClick", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidLoad(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onRewardedVideoDidLoad", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidOpen(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onRewardedVideoDidOpen", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidClose(String nativeIdentifier) {
        Engine.record("TapjoyAdapter", "onRewardedVideoDidClose", nativeIdentifier);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToLoadWithError(String nativeIdentifier, String errorType) {
        Engine.record("TapjoyAdapter", "onRewardedVideoDidFailToLoadWithError", nativeIdentifier, errorType);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToShowWithError(String nativeIdentifier, String errorType) {
        Engine.record("TapjoyAdapter", "onRewardedVideoDidFailToShowWithError", nativeIdentifier, errorType);
    }

    @Implementation
    protected static void onRewardedVideoDidReward(String nativeIdentifier, String currencyId, int amount) {
        Engine.record("TapjoyAdapter", "onRewardedVideoDidReward", nativeIdentifier, currencyId, amount);
    }
}
