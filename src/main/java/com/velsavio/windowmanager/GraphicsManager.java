/*
 * Holds the chosen renderer type as static state and defines the two interfaces that a renderer
 * and its view implement. A renderer calls onRendererStarted at its first frame; that call moves
 * to the UI thread and switches the content from splash to GL only while the splash is still
 * showing under status Auto.
 */
package com.velsavio.windowmanager;

import android.util.Log;

import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.Velsavio;
import com.velsavio.platform.MCViewManager;
import com.velsavio.splashscreen.SplashScreen;

/**
 * Which renderer draws the game, and what MCViewManager needs of the view and the renderer. The
 * classic renderer is the default; the engine chooses the native window one before the first run.
 */
public class GraphicsManager {

    private static final String TAG = "GraphicsManager";

    public enum RendererType {
        NativeWindow,
        VelsavioClassic
    }

    private static RendererType rendererType = RendererType.VelsavioClassic;

    public static RendererType getRendererType() {
        return rendererType;
    }

    /**
     * Called by the engine. It only has an effect before MCViewManager builds the GL view.
     */
    public static void setRendererType(RendererType type) {
        Log.i(TAG, "Renderer type: " + type);
        rendererType = type;
    }

    /**
     * Called by a renderer at its first frame. A splash kept up by status Auto fades as the splash
     * control fades it; on the UI thread, so that it and the control see one order.
     */
    public static void onRendererStarted() {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                // Both checks are needed: a splash set to Visible stays up even after the renderer
                // starts, and a splash that is already gone needs no switch.
                if (SplashScreen.getStatus() == SplashScreen.Status.Auto && MCViewManager.isSplashShowing()) {
                    MCViewManager.setContentToGl();
                }
            }
        });
    }

    /**
     * The view the game draws into. Implementations are Views, since MCViewManager adds them to
     * its layout.
     */
    public interface VelsavioGraphicsView {
        /**
         * These receive the activity's lifecycle; the native window view stops and restarts its
         * frame loop on them.
         */
        void onPause();

        void onResume();

        /** Runs the event on the view's rendering thread. */
        void queueEvent(Runnable event);
    }

    public interface VelsavioGraphicsRenderer {
        /** True once the renderer has drawn its first frame. */
        boolean hasStarted();

        /** Runs the event at the renderer's next frame. */
        void queueEvent(Runnable event);
    }
}
