/*
 * Checks the splash built over the GL view and how SplashScreen.setStatus decides whether it
 * stays. Under Auto, the renderer's first frame, driven by hand here through its private field, is
 * what removes the splash.
 */
package com.velsavio.screen;

import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velsavio.nativeJNI.ClearGLSurfaceView;
import com.velsavio.platform.MCViewManager;
import com.velsavio.splashscreen.SplashScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Default view filled by listeners, GL view beneath it with the spinner, status shows or fades it. */
    @Test public void splash() {
        // The listener is registered before Screen.start so that it runs when the splash is built;
        // the test expects it to receive the splash layout and add a TextView as its first child.
        MCViewManager.addListener(c -> c.addView(new TextView(c.getContext())));
        Screen.start();
        RelativeLayout main = Screen.main();
        assertEquals(2, main.getChildCount());
        assertTrue(main.getChildAt(0) instanceof ClearGLSurfaceView);
        RelativeLayout splash = (RelativeLayout) main.getChildAt(1);
        assertTrue(splash.getChildAt(0) instanceof TextView);
        // The spinner is a layout holding an image with a drawable and a second child that is
        // expected to carry a running animation.
        RelativeLayout spinner = (RelativeLayout) splash.getChildAt(1);
        assertNotNull(((ImageView) spinner.getChildAt(0)).getDrawable());
        assertNotNull(spinner.getChildAt(1).getAnimation());
        SplashScreen.setStatus(SplashScreen.Status.Hidden);
        // 300 ms lets the hide finish, after which the main layout holds only the GL view.
        Screen.idle(300);
        assertEquals(1, main.getChildCount());
        SplashScreen.setStatus(SplashScreen.Status.Auto); // the renderer has drawn no frame yet
        Screen.idle(10);
        assertEquals(2, main.getChildCount());
        // Calling onDrawFrame directly counts as the renderer's first frame.
        ReflectionHelpers.<GLSurfaceView.Renderer>getField(main.getChildAt(0), "mRenderer").onDrawFrame(null);
        Screen.idle(300); // the first frame fades the splash kept up by Auto
        assertEquals(1, main.getChildCount());
        assertTrue(main.getChildAt(0) instanceof ClearGLSurfaceView);
    }
}
