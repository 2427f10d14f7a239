/*
 * Queues Runnables for the GL thread both before and after start, then drives one frame by hand
 * through the renderer read from the view. It checks the order in which the Runnables run and that
 * the engine renders exactly once.
 */
package com.velsavio.screen;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;
import com.velsavio.engine.Engine;
import com.velsavio.platform.MCViewManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlThreadTest {
    /** Early Runnables are kept and replayed in order; later ones run at the renderer's next frame. */
    @Test public void runOnGlThread() throws Exception {
        // A thread-safe list, because the Runnables may run on GLSurfaceView's own thread while
        // the test thread reads the list.
        List<String> ran = new CopyOnWriteArrayList<>();
        MCViewManager.runOnGlThread(() -> ran.add("early1"));
        MCViewManager.runOnGlThread(() -> ran.add("early2"));
        Screen.start();
        MCViewManager.runOnGlThread(() -> ran.add("late"));
        GLSurfaceView view = (GLSurfaceView) Screen.main().getChildAt(0);
        CountDownLatch handedOn = new CountDownLatch(1);
        // Events run in the order they were queued, so once this one has run, any earlier
        // queueEvent work has run too; ran still being empty shows the Runnables wait for a frame
        // instead.
        view.queueEvent(handedOn::countDown);
        assertTrue(handedOn.await(5, TimeUnit.SECONDS));
        assertTrue(ran.isEmpty());

        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        // onDrawFrame is called directly on the test thread with a null GL10. It is expected to
        // run the buffered and later Runnables in order, then call nativeRender once.
        renderer.onDrawFrame(null);
        assertEquals(asList("early1", "early2", "late"), ran);
        assertEquals(1, Engine.calls("ClearRenderer.nativeRender").size());
    }
}
