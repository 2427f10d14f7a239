/*
 * Holds one process-wide fatal error code in which zero means none. A later non-zero code
 * overwrites an earlier one, and signalFatalError(0) logs the call but clears the flag.
 */
package com.velsavio.platform;

import android.util.Log;

/**
 * The game's application. A fatal error signalled during start-up stops MCViewManager from
 * building the GL view.
 */
public class MCApplication extends MultiDexApplication {

    private static final String TAG = "MCApplication";

    private static int fatalErrorCode = 0;

    public static void signalFatalError(int code) {
        Log.e(TAG, "Fatal error " + code);
        fatalErrorCode = code;
    }

    public static int getFatalErrorCode() {
        return fatalErrorCode;
    }

    public static boolean hasFatalErrorOccurred() {
        return fatalErrorCode != 0;
    }
}
