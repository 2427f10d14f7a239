// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.tapjoy.TapjoyOfferwallsWrapper", isInAndroidSdk = false)
public class ShadowTapjoyOfferwallsWrapper {
    @Implementation
    protected static void callSDKInitializedCallback() {
        Engine.record("TapjoyOfferwallsWrapper", "callSDKInitializedCallback");
    }

    @Implementation
    protected static void onOfferwallShown(String placement, String network) {
        Engine.record("TapjoyOfferwallsWrapper", "onOfferwallShown", placement, network);
    }

    @Implementation
    protected static void onOfferwallLoadSuccess(String placement, String network) {
        Engine.record("TapjoyOfferwallsWrapper", "onOfferwallLoadSuccess", placement, network);
    }

    @Implementation
    protected static void onOfferwallLoadFailure(String placement, String network, String error) {
        Engine.record("TapjoyOfferwallsWrapper", "onOfferwallLoadFailure", placement, network, error);
    }

    @Implementation
    protected static void onOfferwallClicked(String placement, String network) {
        Engine.record("TapjoyOfferwallsWrapper", "onOfferwallClicked", placement, network);
    }

    @Implementation
    protected static void onOfferwallClosed(String placement, String network) {
        Engine.record("TapjoyOfferwallsWrapper", "onOfferwallClosed", placement, network);
    }

    @Implementation
    protected static void onOfferwallRewarded(String placement, String network, String reward, int value) {
        Engine.record("TapjoyOfferwallsWrapper", "onOfferwallRewarded", placement, network, reward, value);
    }
}
