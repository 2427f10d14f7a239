// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import com.velsavio.newsfeed.NewsfeedStyleAndroid;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.newsfeed.Newsfeed", isInAndroidSdk = false)
public class ShadowNewsfeed {
    @Implementation
    protected NewsfeedStyleAndroid getStyle() {
        Engine.record("Newsfeed", "getStyle");
        return new NewsfeedStyleAndroid();
    }
}
