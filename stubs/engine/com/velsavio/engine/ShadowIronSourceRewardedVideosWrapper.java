// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.ironsource.IronSourceRewardedVideosWrapper", isInAndroidSdk = false)
public class ShadowIronSourceRewardedVideosWrapper {
    @Implementation
    protected static void callSDKInitializedCallback() {
        Engine.record("IronSourceRewardedVideosWrapper", "callSDKInitializedCallback");
    }

    @Implementation
    protected static void onRewardedVideoDidOpen(String network) {
        Engine.record("IronSourceRewardedVideosWrapper", "onRewardedVideoDidOpen", network);
    }

    @Implementation
    protected static void onRewardedVideoDidClose(String network) {
        Engine.record("IronSourceRewardedVideosWrapper", "onRewardedVideoDidClose", network);
    }

    @Implementation
    protected static void onRewardedVideoHasChangedAvailability(String adapter, boolean hasAvailableAds) {
        // hasAvailableAds is logged boxed as a Boolean, not the primitive the native side
        // receives.
        Engine.record("IronSourceRewardedVideosWrapper", "onRewardedVideoHasChangedAvailability", adapter, hasAvailableAds);
    }

    @Implementation
    protected static void onRewardedVideoDidStart(String network) {
        Engine.record("IronSourceRewardedVideosWrapper", "onRewardedVideoDidStart", network);
    }

    @Implementation
    protected static void onRewardedVideoDidFailToShowWithError(String adapter, String error) {
        Engine.record("IronSourceRewardedVideosWrapper", "onRewardedVideoDidFailToShowWithError", adapter, error);
    }

    @Implementation
    protected static void onRewardedVideoDidClick(String adapter, String placementId) {
        Engine.record("IronSourceRewardedVideosWrapper", "onRewardedVideoDidClick", adapter, placementId);
    }

    @Implementation
    protected static void onDidReceiveRewardForPlacement(String adapter, String id, String type, int amount) {
        // The amount is logged boxed as an Integer at arg(3).
        Engine.record("IronSourceRewardedVideosWrapper", "onDidReceiveRewardForPlacement", adapter, id, type, amount);
    }

    @Implementation
    protected static void onRewardedVideoDidEnd(String adapter) {
        Engine.record("IronSourceRewardedVideosWrapper", "onRewardedVideoDidEnd", adapter);
    }
}
