// Stand-in for the Facebook Audience Network SDK's InterstitialAd: loadAd is filled and show
// displays, logs the impression and dismisses, each posted on the main looper to the listener set.
// A shown ad is used up; a loaded one is invalidated by destroy or an hour after it loaded. Clicks
// and errors come from the user and the network, so a test plays them through that listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class InterstitialAd implements Ad {
    private static final long EXPIRY_MS = 60 * 60 * 1000L;

    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private long loadedAt;

    /**
     * The context and placement id are dropped here, so the outcome of loadAd never depends on the
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                loadedAt = SystemClock.elapsedRealtime();
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed || SystemClock.elapsedRealtime() - loadedAt >= EXPIRY_MS;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = false;
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
