// Stand-in for the Unity Ads SDK's UnityAds: initialize completes on the main looper, after which
// the network has its placements ready; show starts the ad and finishes it as completed, posted on
// the main looper to the listener handed to initialize. Skips and errors come from the user and the
// network, so a test plays them through that listener.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** The adapter only logs these, so no kinds are listed. */
    public enum UnityAdsError { }

    private static boolean s_initialized;
    private static IUnityAdsListener s_listener;

    private UnityAds() {}

    /**
     * The game id is ignored and onUnityAdsReady is never called, though the real SDK calls it
     * when a placement becomes ready.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        s_listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                s_initialized = true;
            }
        });
    }

    public static boolean isInitialized() {
        return s_initialized;
    }

    public static boolean isReady(String placementId) {
        return s_initialized;
    }

    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                s_listener.onUnityAdsStart(placementId);
                s_listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
