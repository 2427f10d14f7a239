/*
 * Switches GraphicsManager to the native window renderer before the activity starts and hands the
 * SurfaceView a surface through its callbacks. It then counts nativeRender calls in the engine log
 * to see when frames are drawn across pause, stop, start and resume.
 */
package com.velsavio.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.windowmanager.GraphicsManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class NativeWindowTest {
    /**
     * The log is cleared first, so the count covers only the next 100 ms of main-looper time,
     * about six 16 ms frames when drawing.
     */
    static int frames() {
        Engine.clear();
        Screen.idle(100);
        return Engine.calls("NativeWindowRenderer.nativeRender").size();
    }

    /** The chosen native window renderer draws; it pauses on onStop, resumes on onStart once focused. */
    @Test public void nativeWindow() {
        GraphicsManager.setRendererType(GraphicsManager.RendererType.NativeWindow);
        ActivityController<cocojava> app = Screen.start();
        ShadowChoreographer.setPaused(true); // frames a vsync apart, not all at once
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        SurfaceView view = (SurfaceView) Screen.main().getChildAt(0);
        SurfaceHolder holder = view.getHolder();
        // Robolectric's fake holder creates no surface by itself, so every registered callback is
        // called with surfaceCreated and then surfaceChanged at 1920 by 1080.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1920, 1080);
        }
        // Argument 1 of nativeSetSurface is expected to be the width passed to surfaceChanged.
        assertEquals(1920, Engine.last("NativeWindowRenderer.nativeSetSurface").arg(1));
        assertTrue(frames() > 0);
        app.windowFocusChanged(false).pause();
        // Unlike the GL view in ClassicPauseTest, this renderer keeps drawing after onPause and
        // stops only on onStop.
        assertTrue(frames() > 0);
        app.stop();
        assertEquals(0, frames());
        app.start();
        // Starting alone does not restart drawing; both resume and window focus are needed.
        assertEquals(0, frames());
        app.resume().windowFocusChanged(true);
        assertTrue(frames() > 0);
    }
}
