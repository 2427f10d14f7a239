// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.mopub.MoPubRewardedVideosWrapper", isInAndroidSdk = false)
public class ShadowMoPubRewardedVideosWrapper {
    @Implementation
    protected static void onRewardedVideoLoadSuccess(String adUnitId, String networkName) {
        Engine.record("MoPubRewardedVideosWrapper", "onRewardedVideoLoadSuccess", adUnitId, networkName);
    }

    @Implementation
    protected static void onRewardedVideoLoadFailure(String adUnitId, String networkName, String errorCode) {
        Engine.record("MoPubRewardedVideosWrapper", "onRewardedVideoLoadFailure", adUnitId, networkName, errorCode);
    }

    @Implementation
    protected static void onRewardedVideoStarted(String adUnitId, String networkName) {
        Engine.record("MoPubRewardedVideosWrapper", "onRewardedVideoStarted", adUnitId, networkName);
    }

    @Implementation
    protected static void onRewardedVideoPlaybackError(String adUnitId, String networkName, String errorCode) {
        Engine.record("MoPubRewardedVideosWrapper", "onRewardedVideoPlaybackError", adUnitId, networkName, errorCode);
    }

    @Implementation
    protected static void onRewardedVideoClicked(String adUnitId, String networkName) {
        Engine.record("MoPubRewardedVideosWrapper", "onRewardedVideoClicked", adUnitId, networkName);
    }

    @Implementation
    protected static void onRewardedVideoClosed(String adUnitId, String networkName) {
        Engine.record("MoPubRewardedVideosWrapper", "onRewardedVideoClosed", adUnitId, networkName);
    }

    @Implementation
    protected static void onRewardedVideoCompleted(String adUnitId, String networkName, String rewardLabel, int amount) {
        // The amount is logged boxed as an Integer at arg(3), unlike the plain int the native side
        // receives.
        Engine.record("MoPubRewardedVideosWrapper", "onRewardedVideoCompleted", adUnitId, networkName, rewardLabel, amount);
    }
}
