// Stand-in for the AdColony SDK's AdColonyInterstitial: a filled ad, which expires an hour after the
// fill. show opens then closes it, posted on the main looper to the listener of its request. Which
// zones pay a reward is set on the network's dashboard, not through these calls, so the stand-in
// pays none; a test plays rewards, clicks and no-fills through the listeners handed in.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AdColonyInterstitial {
    private static final long EXPIRY_MS = 60 * 60 * 1000L;

    private final AdColonyInterstitialListener listener;
    private final long filledAt = SystemClock.elapsedRealtime();

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - filledAt >= EXPIRY_MS;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
    }

    /**
     * This does nothing here; in the AdColony SDK, destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
