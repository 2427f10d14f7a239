// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import android.view.Surface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.windowmanager.NativeWindowRenderer", isInAndroidSdk = false)
public class ShadowNativeWindowRenderer {
    @Implementation
    protected static void nativeSetSurface(Surface surface, int width, int height) {
        Engine.record("NativeWindowRenderer", "nativeSetSurface", surface, width, height);
    }

    @Implementation
    protected static void nativeRender() {
        Engine.record("NativeWindowRenderer", "nativeRender");
    }
}
