// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call only adds an entry to Engine's log instead of reaching the engine's native code.
 */
@Implements(className = "com.velsavio.ads.admost.AdMostInterstitialsListener", isInAndroidSdk = false)
public class ShadowAdMostInterstitialsListener {
    @Implementation
    protected static void onInterstitialLoaded(String adUnit, String network) {
        Engine.record("AdMostInterstitialsListener", "onInterstitialLoaded", adUnit, network);
    }

    @Implementation
    protected static void onInterstitialShowFailed(String adUnit, String network, String error) {
        Engine.record("AdMostInterstitialsListener", "onInterstitialShowFailed", adUnit, network, error);
    }

    @Implementation
    protected static void onInterstitialLoadFailed(String adUnit, String network, String error) {
        Engine.record("AdMostInterstitialsListener", "onInterstitialLoadFailed", adUnit, network, error);
    }

    @Implementation
    protected static void onInterstitialShown(String adUnit, String network) {
        Engine.record("AdMostInterstitialsListener", "onInterstitialShown", adUnit, network);
    }

    @Implementation
    protected static void onInterstitialClicked(String adUnit, String network) {
        Engine.record("AdMostInterstitialsListener", "onInterstitialClicked", adUnit, network);
    }

    @Implementation
    protected static void onInterstitialDismissed(String adUnit, String network) {
        Engine.record("AdMostInterstitialsListener", "onInterstitialDismissed", adUnit, network);
    }
}
