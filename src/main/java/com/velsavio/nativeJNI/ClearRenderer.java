/*
 * Forwards surface creation, size changes and each frame to native code on the GL thread. Other
 * threads hand it work through queueEvent. Each frame first drains that queue and then renders,
 * and after the first frame it tells GraphicsManager once that rendering has begun.
 */
package com.velsavio.nativeJNI;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.velsavio.windowmanager.GraphicsManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The classic renderer. On the GL thread it hands the surface and every frame to the engine, and
 * runs the events queued to it at the start of its next frame.
 */
public class ClearRenderer implements GLSurfaceView.Renderer, GraphicsManager.VelsavioGraphicsRenderer {

    private static final String TAG = "ClearRenderer";

    /**
     * Guarded by its own monitor, since queueEvent runs on any thread and onDrawFrame on the GL
     * thread.
     */
    private final List<Runnable> events = new ArrayList<Runnable>();
    private volatile boolean started = false;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i(TAG, "onSurfaceCreated");
        nativeSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i(TAG, "onSurfaceChanged: " + width + "x" + height);
        nativeSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        List<Runnable> frameEvents;
        synchronized (events) {
            // Copying and clearing under the lock, then running outside it, keeps queueEvent from
            // waiting on slow events. It also lets an event queue another one, which runs on the
            // next frame.
            frameEvents = new ArrayList<Runnable>(events);
            events.clear();
        }
        for (Runnable event : frameEvents) {
            event.run();
        }
        nativeRender();
        if (!started) {
            started = true;
            GraphicsManager.onRendererStarted();
        }
    }

    @Override
    public boolean hasStarted() {
        return started;
    }

    @Override
    public void queueEvent(Runnable event) {
        synchronized (events) {
            events.add(event);
        }
    }

    private static native void nativeSurfaceCreated();

    private static native void nativeSurfaceChanged(int width, int height);

    private static native void nativeRender();
}
