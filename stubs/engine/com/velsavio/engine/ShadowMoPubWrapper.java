// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.mopub.MoPubWrapper", isInAndroidSdk = false)
public class ShadowMoPubWrapper {
    @Implementation
    protected static void onSDKInitialized() {
        Engine.record("MoPubWrapper", "onSDKInitialized");
    }
}
