// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call only adds an entry to Engine's log. The real native methods pass their arguments on to
 * the engine.
 */
@Implements(className = "com.velsavio.ads.admob.AdMobBannersWrapper", isInAndroidSdk = false)
public class ShadowAdMobBannersWrapper {
    @Implementation
    protected static void onBannerShown(String adUnitId, String networkName) {
        Engine.record("AdMobBannersWrapper", "onBannerShown", adUnitId, networkName);
    }

    @Implementation
    protected static void onBannerLoaded(String adUnitId, String networkName) {
        Engine.record("AdMobBannersWrapper", "onBannerLoaded", adUnitId, networkName);
    }

    @Implementation
    protected static void onBannerLoadFailed(String adUnitId, String networkName, String errorMessage) {
        Engine.record("AdMobBannersWrapper", "onBannerLoadFailed", adUnitId, networkName, errorMessage);
    }

    @Implementation
    protected static void onBannerDismissed(String adUnitId, String networkName) {
        Engine.record("AdMobBannersWrapper", "onBannerDismissed", adUnitId, networkName);
    }

    @Implementation
    protected static void onBannerClicked(String adUnitId, String networkName) {
        Engine.record("AdMobBannersWrapper", "onBannerClicked", adUnitId, networkName);
    }
}
