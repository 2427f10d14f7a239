// Stand-in for the Google Mobile Ads SDK's InterstitialAd: on an ordinary day a request is filled
// by AdMob itself, and a show opens, then closes. Events go to the listener set at the time they
// happen, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private AdRequest request;
    private String mediationAdapterClassName;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Every load succeeds here and onAdFailedToLoad is never called, even with no ad unit ID set.
     * The Google Mobile Ads SDK throws IllegalStateException for a load before setAdUnitId and
     * reports no fill through onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                mediationAdapterClassName = AdMobAdapter.class.getName();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
