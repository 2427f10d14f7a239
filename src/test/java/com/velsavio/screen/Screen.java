/*
 * start builds the launcher activity with setup, gives it window focus and idles the main looper
 * 200 ms so work posted during start can run. idle advances the main looper by the given time, and
 * main returns MCViewManager's main layout for the tests to inspect.
 */
package com.velsavio.screen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.platform.MCViewManager;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does: launcher activity up to window focus, then its first run. */
final class Screen {
    static ActivityController<cocojava> start() {
        ActivityController<cocojava> app = Robolectric.buildActivity(cocojava.class).setup();
        app.windowFocusChanged(true);
        idle(200);
        return app;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static RelativeLayout main() {
        return MCViewManager.getMainLayout();
    }
}
