// Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: loadAd is filled and show logs
// the impression, completes (the reward) and closes, each posted on the main looper to the listener
// set. A shown ad is used up; a loaded one is invalidated by destroy or an hour after it loaded.
// Clicks and errors come from the user and the network, so a test plays them through that listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardedVideoAd implements Ad {
    private static final long EXPIRY_MS = 60 * 60 * 1000L;

    private RewardedVideoAdListener listener;
    private RewardData rewardData;
    private boolean loaded;
    private boolean destroyed;
    private long loadedAt;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                loadedAt = SystemClock.elapsedRealtime();
                listener.onAdLoaded(RewardedVideoAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed || SystemClock.elapsedRealtime() - loadedAt >= EXPIRY_MS;
    }

    /**
     * The reward data is stored but never read here; the Audience Network SDK sends it with the
     * server-side reward.
     */
    public void setRewardData(RewardData rewardData) {
        this.rewardData = rewardData;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = false;
                listener.onLoggingImpression(RewardedVideoAd.this);
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
