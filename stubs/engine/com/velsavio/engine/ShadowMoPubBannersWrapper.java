// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call stops at Engine's log, and none reaches the engine's native code.
 */
@Implements(className = "com.velsavio.ads.mopub.MoPubBannersWrapper", isInAndroidSdk = false)
public class ShadowMoPubBannersWrapper {
    @Implementation
    protected static void onBannerLoaded(String adUnitId, String name) {
        Engine.record("MoPubBannersWrapper", "onBannerLoaded", adUnitId, name);
    }

    @Implementation
    protected static void onBannerLoadFailed(String adUnitId, String name, String errorCode) {
        Engine.record("MoPubBannersWrapper", "onBannerLoadFailed", adUnitId, name, errorCode);
    }

    @Implementation
    protected static void onBannerClicked(String adUnitId, String name) {
        Engine.record("MoPubBannersWrapper", "onBannerClicked", adUnitId, name);
    }

    @Implementation
    protected static void onBannerShown(String adUnitId, String name) {
        Engine.record("MoPubBannersWrapper", "onBannerShown", adUnitId, name);
    }

    @Implementation
    protected static void onBannerDismissed(String adUnitId, String name) {
        Engine.record("MoPubBannersWrapper", "onBannerDismissed", adUnitId, name);
    }
}
