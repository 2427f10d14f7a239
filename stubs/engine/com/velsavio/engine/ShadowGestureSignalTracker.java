// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.clickreporting.GestureSignalTracker", isInAndroidSdk = false)
public class ShadowGestureSignalTracker {
    @Implementation
    protected static void onClick(float top, float left) {
        Engine.record("GestureSignalTracker", "onClick", top, left);
    }
}
