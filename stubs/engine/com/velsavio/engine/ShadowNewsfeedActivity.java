// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.newsfeed.NewsfeedActivity", isInAndroidSdk = false)
public class ShadowNewsfeedActivity {
    @Implementation
    protected void newsfeedMessageGetItPressed(int messageID) {
        Engine.record("NewsfeedActivity", "newsfeedMessageGetItPressed", messageID);
    }

    @Implementation
    protected void showMoreGames() {
        Engine.record("NewsfeedActivity", "showMoreGames");
    }

    @Implementation
    protected void newsfeedBoardDidAppear() {
        Engine.record("NewsfeedActivity", "newsfeedBoardDidAppear");
    }

    @Implementation
    protected void newsfeedBoardDidDisappear() {
        Engine.record("NewsfeedActivity", "newsfeedBoardDidDisappear");
    }

    @Implementation
    protected void newsfeedBoardWillAppear() {
        Engine.record("NewsfeedActivity", "newsfeedBoardWillAppear");
    }

    @Implementation
    protected void newsfeedBoardWillDisappear() {
        Engine.record("NewsfeedActivity", "newsfeedBoardWillDisappear");
    }
}
