/*
 * Keeps the splash status as static state and forwards each requested change to a registered
 * control on the UI thread. The stored status changes only when the control accepts the change, so
 * getStatus reports what the control applied, not what was last asked for. A change that runs
 * before any control is registered is dropped.
 */
package com.velsavio.splashscreen;

import android.util.Log;

import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.Velsavio;

/**
 * The splash screen shown over the game. The engine changes its status through
 * {@link #setStatus(Status)}, and the control that MCViewManager registers shows or fades it.
 */
public class SplashScreen {

    private static final String TAG = "SplashScreen";

    public enum Status {
        /** Shown. */
        Visible,
        /** Shown until the renderer has started. */
        Auto,
        /** Faded out. */
        Hidden
    }

    public interface SplashScreenControl {
        /**
         * Applies the status; reads the previous one from {@link SplashScreen#getStatus()}.
         * @return {@code true} if the status was taken
         */
        boolean setStatus(Status status);
    }

    // The splash is up when the game starts.
    private static Status status = Status.Visible;
    private static SplashScreenControl control = null;

    public static Status getStatus() {
        return status;
    }

    public static void setSplashScreenControl(SplashScreenControl splashScreenControl) {
        control = splashScreenControl;
    }

    /**
     * Called by the engine, from any thread: the control changes the views on the UI thread.
     */
    public static void setStatus(final Status newStatus) {
        Log.i(TAG, "setStatus: " + newStatus);
        // The control is read when the event runs on the UI thread, not when setStatus is called,
        // so a control registered in between still gets the change.
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                if (control != null && control.setStatus(newStatus)) {
                    // Only the UI thread writes this, and only on acceptance; a refused status
                    // leaves the old one in place.
                    status = newStatus;
                }
            }
        });
    }
}
