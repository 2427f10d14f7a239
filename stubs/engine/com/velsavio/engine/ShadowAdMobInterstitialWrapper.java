// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.admob.AdMobInterstitialWrapper", isInAndroidSdk = false)
public class ShadowAdMobInterstitialWrapper {
    /**
     * The log keeps no receiver, so calls from different wrapper objects look alike, though JNI
     * hands native code the calling object.
     */
    @Implementation
    protected void onInterstitialShown(String networkName) {
        Engine.record("AdMobInterstitialWrapper", "onInterstitialShown", networkName);
    }

    @Implementation
    protected void onInterstitialClicked(String networkName) {
        Engine.record("AdMobInterstitialWrapper", "onInterstitialClicked", networkName);
    }

    @Implementation
    protected void onInterstitialDismissed(String networkName) {
        Engine.record("AdMobInterstitialWrapper", "onInterstitialDismissed", networkName);
    }

    @Implementation
    protected void onInterstitialLoaded(String networkName) {
        Engine.record("AdMobInterstitialWrapper", "onInterstitialLoaded", networkName);
    }

    @Implementation
    protected void onInterstitialLoadFailed(String networkName, String error) {
        Engine.record("AdMobInterstitialWrapper", "onInterstitialLoadFailed", networkName, error);
    }
}
