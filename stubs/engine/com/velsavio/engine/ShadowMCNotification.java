// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.notifications.MCNotification", isInAndroidSdk = false)
public class ShadowMCNotification {
    @Implementation
    protected static void signalReceivedPushNotification(String json) {
        Engine.record("MCNotification", "signalReceivedPushNotification", json);
    }
}
