// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.input.MCAccelerometer", isInAndroidSdk = false)
public class ShadowMCAccelerometer {
    @Implementation
    protected static void onAccelerometerChanged(float x, float y, float z, long timestamp) {
        Engine.record("MCAccelerometer", "onAccelerometerChanged", x, y, z, timestamp);
    }
}
