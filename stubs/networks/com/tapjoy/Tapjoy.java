// Stand-in for the Tapjoy SDK's Tapjoy: connects (posting success on the main looper), holds the
// settings the wrappers pass on and hands out placements.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
    private static boolean s_connected;
    private static String s_userId;
    private static Activity s_activity;
    private static boolean s_subjectToGDPR;
    private static String s_userConsent;
    private static boolean s_debugEnabled;

    private Tapjoy() {}

    /**
     * The key and flags are ignored and success is always reported, so onConnectFailure never
     * comes here, unlike the real SDK.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
            final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                s_connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    public static boolean isConnected() {
        return s_connected;
    }

    public static void setUserID(String userId) {
        s_userId = userId;
    }

    public static void setActivity(Activity activity) {
        s_activity = activity;
    }

    public static void subjectToGDPR(boolean subject) {
        s_subjectToGDPR = subject;
    }

    public static void setUserConsent(String consent) {
        s_userConsent = consent;
    }

    public static void setDebugEnabled(boolean enabled) {
        s_debugEnabled = enabled;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
