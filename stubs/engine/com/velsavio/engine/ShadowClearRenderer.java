// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.nativeJNI.ClearRenderer", isInAndroidSdk = false)
public class ShadowClearRenderer {
    @Implementation
    protected static void nativeSurfaceCreated() {
        Engine.record("ClearRenderer", "nativeSurfaceCreated");
    }

    @Implementation
    protected static void nativeSurfaceChanged(int width, int height) {
        Engine.record("ClearRenderer", "nativeSurfaceChanged", width, height);
    }

    @Implementation
    protected static void nativeRender() {
        Engine.record("ClearRenderer", "nativeRender");
    }
}
