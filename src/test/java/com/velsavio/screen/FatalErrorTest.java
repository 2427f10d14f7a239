/*
 * Puts the app into its fatal-error state before the activity exists, so Screen.start takes the
 * error path. It then idles the main looper 100 ms, giving queued work and the toast time to
 * appear before the checks.
 */
package com.velsavio.screen;

import static org.junit.Assert.*;

import com.velsavio.platform.MCApplication;
import com.velsavio.platform.MCViewManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FatalErrorTest {
    /** After a fatal start error no GL view is built, Runnables stay buffered, the message names the code. */
    @Test public void fatalError() {
        MCApplication.signalFatalError(1001);
        List<String> ran = new ArrayList<>();
        MCViewManager.runOnGlThread(() -> ran.add("early"));
        Screen.start();
        MCViewManager.runOnGlThread(() -> ran.add("late"));
        Screen.idle(100);
        // Only one child remains, whereas a normal start also adds the GL view as child 0.
        assertEquals(1, Screen.main().getChildCount());
        assertTrue(ran.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1001"));
    }
}
