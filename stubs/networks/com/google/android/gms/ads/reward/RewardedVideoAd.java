// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: on an ordinary day a request is filled
// by AdMob itself, and a show opens, starts, completes, rewards, then closes. Events go to the
// listener set at the time they happen, on the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /** The reward an AdMob rewarded ad unit grants. */
    private static final String REWARD_TYPE = "coins";
    /**
     * Every show here grants this fixed reward, whatever the ad unit; in the SDK the reward type
     * and amount come from the ad unit's settings.
     */
    private static final int REWARD_AMOUNT = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private String customData;
    private String userId;
    private String adUnitId;
    private AdRequest request;
    private String mediationAdapterClassName;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    /**
     * Every load succeeds here and onRewardedVideoAdFailedToLoad is never called; the SDK reports
     * no fill and errors through it.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
        post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                mediationAdapterClassName = AdMobAdapter.class.getName();
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoStarted();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(new RewardItem(REWARD_TYPE, REWARD_AMOUNT));
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    /**
     * pause and resume only set a flag that nothing here reads; the SDK pauses and resumes the ad
     * itself.
     */
    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void destroy(Context context) {
        destroyed = true;
        listener = null;
    }

    /** Posts an event on the main looper; a destroyed or listener-less ad sends none. */
    private void post(final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    event.run();
                }
            }
        });
    }
}
