/*
 * Replaces GLSurfaceView's onPause and onResume with a counting shadow, to see when the default GL
 * view is paused and resumed as the activity loses focus, stops, restarts and regains focus.
 */
package com.velsavio.screen;

import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;
import com.velsavio.nativeJNI.cocojava;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClassicPauseTest.Counting.class)
public class ClassicPauseTest {
    @Implements(GLSurfaceView.class)
    public static class Counting extends ShadowGLSurfaceView {
        /**
         * The counters are static because Robolectric, not the test, creates the shadow instance.
         */
        static int pauses, resumes;
        @Implementation protected void onPause() { pauses++; }
        @Implementation protected void onResume() { resumes++; }
    }

    /** Classic: the GL view pauses on onPause and resumes on onResume, once focused. */
    @Test public void classicPauseResume() {
        ActivityController<cocojava> app = Screen.start();
        app.windowFocusChanged(false).pause().stop();
        // Only one pause is counted although both onPause and onStop ran, so stopping does not
        // pause the view a second time.
        assertEquals(1, Counting.pauses);
        app.start().resume();
        assertEquals(0, Counting.resumes);
        app.windowFocusChanged(true);
        assertEquals(1, Counting.resumes);
    }
}
