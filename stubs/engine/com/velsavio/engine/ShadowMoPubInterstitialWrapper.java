// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.mopub.MoPubInterstitialWrapper", isInAndroidSdk = false)
public class ShadowMoPubInterstitialWrapper {
    /**
     * The log keeps no receiver, and nativeReference is logged boxed as a Long, so a test compares
     * arg(0) with a Long.
     */
    @Implementation
    protected void onInterstitialLoaded(long nativeReference, String name) {
        Engine.record("MoPubInterstitialWrapper", "onInterstitialLoaded", nativeReference, name);
    }

    @Implementation
    protected void onInterstitialLoadFailed(long nativeReference, String name, String errorCode) {
        Engine.record("MoPubInterstitialWrapper", "onInterstitialLoadFailed", nativeReference, name, errorCode);
    }

    @Implementation
    protected void onInterstitialShown(long nativeReference, String name) {
        Engine.record("MoPubInterstitialWrapper", "onInterstitialShown", nativeReference, name);
    }

    @Implementation
    protected void onInterstitialClicked(long nativeReference, String name) {
        Engine.record("MoPubInterstitialWrapper", "onInterstitialClicked", nativeReference, name);
    }

    @Implementation
    protected void onInterstitialDismissed(long nativeReference, String name) {
        Engine.record("MoPubInterstitialWrapper", "onInterstitialDismissed", nativeReference, name);
    }
}
