// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(className = "com.velsavio.newsfeed.NewsfeedView", isInAndroidSdk = false)
public class ShadowNewsfeedView extends ShadowViewGroup {
    @Implementation
    protected void newsfeedMessageDisplayed(int messageID) {
        Engine.record("NewsfeedView", "newsfeedMessageDisplayed", messageID);
    }
}
