// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.admob.AdMobRewardedVideosWrapper", isInAndroidSdk = false)
public class ShadowAdMobRewardedVideosWrapper {
    @Implementation
    protected static void onRewardedVideoLoadSuccess(String networkName) {
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoLoadSuccess", networkName);
    }

    @Implementation
    protected static void onRewardedVideoLoadFailure(String networkName, String error) {
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoLoadFailure", networkName, error);
    }

    @Implementation
    protected static void onRewardedVideoPlayFailure(String networkName, String error) {
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoPlayFailure", networkName, error);
    }

    @Implementation
    protected static void onRewardedVideoStarted(String networkName) {
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoStarted", networkName);
    }

    @Implementation
    protected static void onRewardedVideoClosed(String networkName) {
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoClosed", networkName);
    }

    @Implementation
    protected static void onRewardedVideoCompleted(String networkName, String currencyReward, int amount) {
        // The amount is logged boxed as an Integer at arg(2), unlike the plain int the native side
        // receives.
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoCompleted", networkName, currencyReward, amount);
    }

    @Implementation
    protected static void onRewardedVideoClicked(String networkName) {
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoClicked", networkName);
    }

    @Implementation
    protected static void onRewardedVideoEnded(String networkName) {
        Engine.record("AdMobRewardedVideosWrapper", "onRewardedVideoEnded", networkName);
    }
}
