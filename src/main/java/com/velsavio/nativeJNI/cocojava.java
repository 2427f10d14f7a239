/*
 * Starts the game. On creation it registers itself through its superclass, initialises
 * MCViewManager and MCAccelerometer with itself, and creates the gesture tracker once per process.
 * firstRun shows a long toast with the low-storage text and the fatal error code when
 * MCApplication reports one.
 */
package com.velsavio.nativeJNI;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.velsavio.ads.clickreporting.GestureSignalTracker;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.input.MCAccelerometer;
import com.velsavio.mcservices.R;
import com.velsavio.platform.MCApplication;
import com.velsavio.platform.MCViewManager;

/**
 * The launcher activity. It sets up the screen, the accelerometer and click reporting; MCViewManager calls
 * {@link #firstRun()} on the first window focus, just before it builds the GL view.
 */
public class cocojava extends VelsavioAndroidActivity {

    private static final String TAG = "cocojava";

    /** Reports the touches on ad activities; one for the whole process. */
    private static GestureSignalTracker gestureSignalTracker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: it makes this Velsavio's activity, which displayLowStorageMessage later
        // reads.
        super.onCreate(savedInstanceState);
        MCViewManager.init(this);
        MCAccelerometer.init(this);
        // The static field outlives a recreated activity, so a second onCreate reuses the existing
        // tracker.
        if (gestureSignalTracker == null) {
            gestureSignalTracker = new GestureSignalTracker();
        }
    }

    /**
     * After a fatal start error the user is told, by its code; MCViewManager then builds no GL
     * view.
     */
    public void firstRun() {
        Log.i(TAG, "firstRun");
        if (MCApplication.hasFatalErrorOccurred()) {
            displayLowStorageMessage(MCApplication.getFatalErrorCode());
        }
    }

    /**
     * Tells the user that the game lacks storage, naming the error code.
     */
    public static void displayLowStorageMessage(final int code) {
        final Activity activity = Velsavio.getActivity();
        Log.e(TAG, "Low storage, error " + code);
        // Posting to the UI thread lets this be called from any thread; the code fills the format
        // argument of the string.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, activity.getString(R.string.low_storage_message, code), Toast.LENGTH_LONG).show();
            }
        });
    }
}
