/*
 * Drives a frame loop from Choreographer callbacks on the UI thread, gated by two flags that the
 * inner view sets: resumed, from the activity lifecycle, and hasSurface, from SurfaceHolder
 * callbacks. init must run first, because it creates the view the renderer exposes. Events from
 * any thread collect in a locked list and are drained at the start of each frame. The first
 * rendered frame marks the renderer started and notifies GraphicsManager once.
 */
package com.velsavio.windowmanager;

import android.content.Context;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.VelsavioAndroidActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The native window renderer: the engine draws into the surface of a plain SurfaceView, which is
 * handed to it whenever it changes. While the view is resumed and has a surface, each display frame
 * runs the queued events on the UI thread and then hands the frame to the engine.
 */
public class NativeWindowRenderer implements GraphicsManager.VelsavioGraphicsRenderer, Choreographer.FrameCallback {

    private static final String TAG = "NativeWindowRenderer";

    private VelsavioAndroidActivity activity = null;
    private NativeWindowView view = null;
    private final List<Runnable> events = new ArrayList<Runnable>();

    /**
     * This starts true, so the first surfaceChanged can start frames without waiting for onResume.
     */
    private boolean resumed = true;
    private boolean hasSurface = false;
    /**
     * This keeps a second callback from being posted while one is pending, which would render
     * twice in one display frame.
     */
    private boolean frameScheduled = false;
    /**
     * Set after the first nativeRender and never cleared, not even when the surface is lost.
     */
    private boolean started = false;

    public void init(VelsavioAndroidActivity activity) {
        this.activity = activity;
        view = new NativeWindowView(activity);
    }

    public GraphicsManager.VelsavioGraphicsView view() {
        return view;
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

    /**
     * Asks for the next frame, once, while resumed with a surface.
     */
    private void scheduleFrame() {
        if (resumed && hasSurface && !frameScheduled) {
            frameScheduled = true;
            // The callback runs on the looper of the thread that posted it; the surface callbacks
            // and doFrame both run on the UI thread.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // This is cleared first so the scheduleFrame at the end can post again. When paused or
        // without a surface, returning here ends the loop until onResume or surfaceChanged
        // restarts it.
        frameScheduled = false;
        if (!resumed || !hasSurface) {
            return;
        }
        List<Runnable> frameEvents;
        synchronized (events) {
            // Copying and clearing under the lock lets other threads keep queueing while the
            // events run. An event that queues another pushes it to the next frame instead of
            // changing the list being iterated.
            frameEvents = new ArrayList<Runnable>(events);
            events.clear();
        }
        for (Runnable event : frameEvents) {
            event.run();
        }
        // Events run before rendering, so any changes they make show up in this frame.
        nativeRender();
        if (!started) {
            started = true;
            GraphicsManager.onRendererStarted();
        }
        scheduleFrame();
    }

    private class NativeWindowView extends SurfaceView implements GraphicsManager.VelsavioGraphicsView, SurfaceHolder.Callback {

        NativeWindowView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        public void onPause() {
            resumed = false;
        }

        @Override
        public void onResume() {
            resumed = true;
            scheduleFrame();
        }

        /**
         * The frames run on the UI thread, so events go there.
         */
        @Override
        public void queueEvent(Runnable event) {
            // This path goes to the activity's UI queue, not to the renderer's own list that
            // doFrame drains.
            activity.queueEvent(ThreadingContext.AndroidUi, event);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "surfaceChanged: " + width + "x" + height);
            hasSurface = true;
            // This is called again on every format or size change, so the engine always holds the
            // current surface and size.
            nativeSetSurface(holder.getSurface(), width, height);
            scheduleFrame();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "surfaceDestroyed");
            hasSurface = false;
            // The engine drops the surface before this callback returns, after which the holder's
            // surface is no longer valid; hasSurface false also stops doFrame from rendering.
            nativeSetSurface(null, 0, 0);
        }
    }

    /** Hands the engine the surface to draw into, or null when it is gone. */
    private static native void nativeSetSurface(Surface surface, int width, int height);

    private static native void nativeRender();
}
