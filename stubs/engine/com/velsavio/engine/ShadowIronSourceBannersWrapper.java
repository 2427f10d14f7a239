// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call stops at Engine's log, and none reaches the engine's native code.
 */
@Implements(className = "com.velsavio.ads.ironsource.IronSourceBannersWrapper", isInAndroidSdk = false)
public class ShadowIronSourceBannersWrapper {
    @Implementation
    protected static void callSDKInitializedCallback() {
        Engine.record("IronSourceBannersWrapper", "callSDKInitializedCallback");
    }

    @Implementation
    protected static void onBannerShown(String adUnitId, String network) {
        Engine.record("IronSourceBannersWrapper", "onBannerShown", adUnitId, network);
    }

    @Implementation
    protected static void onBannerLoaded(String id, String adapter) {
        Engine.record("IronSourceBannersWrapper", "onBannerLoaded", id, adapter);
    }

    @Implementation
    protected static void onBannerLoadFailed(String id, String adapter, String error) {
        Engine.record("IronSourceBannersWrapper", "onBannerLoadFailed", id, adapter, error);
    }

    @Implementation
    protected static void onBannerClicked(String id, String adapter) {
        Engine.record("IronSourceBannersWrapper", "onBannerClicked", id, adapter);
    }

    @Implementation
    protected static void onBannerDismissed(String id, String adapter) {
        Engine.record("IronSourceBannersWrapper", "onBannerDismissed", id, adapter);
    }
}
