/*
 * Wraps one AdMob interstitial per instance for the ad unit ID given at construction. load creates
 * a fresh InterstitialAd on the UI thread with a shared listener. The listener's callbacks update
 * the loaded flag and the current ad and report to native methods with a network name derived from
 * the mediation adapter class. show displays the ad only once it has loaded, and because a close
 * or a failed load clears the ad reference, load must run again before the next show.
 */
package com.velsavio.ads.admob;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

public class AdMobInterstitialWrapper {
    private static final String TAG = AdMobInterstitialWrapper.class.getSimpleName();
    private static final String UNKNOWN_NETWORK 			= "UNKNOWN";

    private String              adUnitId;
    /**
     * Set only by the listener's onAdLoaded, and cleared by load, a failed load or a close;
     * isReady relies on it rather than on the SDK.
     */
    private boolean				interstitialLoaded;
    private InterstitialAd      interstitial;
    /**
     * Created by the first load and reused for every later ad, so callbacks from any of them
     * update this same wrapper's fields.
     */
    private AdMobInterstitialListener	interstitialListener;

    public AdMobInterstitialWrapper(long _nativeHandle, final String _adUnitId) {
        this.interstitialLoaded = false;
        this.interstitialListener = null;
        this.adUnitId = _adUnitId;
    }

    /**
     * Detaching the listener stops further ad events from reaching the native callbacks once the
     * ad is dropped.
     */
    public void nativeDestroyed() {
        if (interstitial != null) {
            interstitial.setAdListener(null);
            interstitial = null;
        }
    }

    /**
     * One listener is created and reused across loads. Each load replaces the interstitial with a
     * new one, which is not ready until it has loaded.
     */
    public void load(final boolean nonPersonalizedAds) {
        if (interstitialListener == null) {
            interstitialListener = new AdMobInterstitialListener();
        }
        // Cleared on the calling thread before the UI task runs, so isReady returns false from
        // this point until the new ad reports loaded.
        interstitialLoaded = false;

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                interstitial = new InterstitialAd(Velsavio.getActivity());
                interstitial.setAdUnitId(adUnitId);
                interstitial.setAdListener(interstitialListener);

                // A plain request is built first and replaced by one carrying the extras when
                // non-personalized ads are requested.
                AdRequest adRequest = new AdRequest.Builder().build();
                if (nonPersonalizedAds) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    // Request non-personalized ads.
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }
                interstitial.loadAd(adRequest);
            }
        });
    }

    public void show() {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {

                // A show before loading has finished does nothing and reports nothing to native
                // code.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });

    }

    public boolean isReady() {
        return (interstitial != null) && interstitialLoaded;
    }

    private static String getNetworkName(InterstitialAd ad) {
        String networkName = UNKNOWN_NETWORK;
        if (ad != null) {
            String className = ad.getMediationAdapterClassName();
            if (className != null && !className.isEmpty()) {
                networkName = className.toLowerCase();
                networkName = findNetworkName(networkName);
            }
        }
        return networkName;
    }

    /**
     * Uses the same first-match substring order as the banner version, but getNetworkName has
     * already lower-cased the input, and "admob" maps to "Google".
     */
    private static String findNetworkName(final String _className) {
        String ret;

        if (_className.contains("adcolony")) {
            ret = "AdColony";
        } else if (_className.contains("facebook")) {
            ret = "Facebook";
        } else if (_className.contains("mopub")) {
            ret = "MoPub";
        } else if (_className.contains("ironsource")) {
            ret = "IronSource";
        } else if (_className.contains("tapjoy")) {
            ret = "Tapjoy";
        } else if (_className.contains("unity")) {
            ret = "Unity";
        } else if (_className.contains("vungle")) {
            ret = "Vungle";
        } else if (_className.contains("admob")) {
            ret = "Google";
        } else {
            ret = UNKNOWN_NETWORK;
        }

        return ret;
    }

    private native void onInterstitialShown(final String networkName);
    private native void onInterstitialClicked(final String networkName);
    private native void onInterstitialDismissed(final String networkName);
    private native void onInterstitialLoaded(final String networkName);
    private native void onInterstitialLoadFailed(final String networkName, final String error);

    private class AdMobInterstitialListener extends AdListener {

        @Override
        public void onAdLoaded() {
            interstitialLoaded = true;
            onInterstitialLoaded(getNetworkName(interstitial));
        }

        @Override
        public void onAdFailedToLoad(final int p_reason) {
            // The failure is reported with "UNKNOWN" as the network, and the ad is dropped so a
            // new load is needed.
            onInterstitialLoadFailed(UNKNOWN_NETWORK,"Google AdMob Interstitial failed to load with error: " + p_reason);
            interstitial = null;
            interstitialLoaded = false;
        }

        @Override
        public void onAdOpened() {
            onInterstitialShown(getNetworkName(interstitial));
        }

        @Override
        public void onAdLeftApplication() {
            onInterstitialClicked(getNetworkName(interstitial));
        }

        @Override
        public void onAdClosed() {
            // The name is read before interstitial is cleared, since getNetworkName of null would
            // give "UNKNOWN".
            String networkName = getNetworkName(interstitial);
            interstitial = null;
            interstitialLoaded = false;
            onInterstitialDismissed(networkName);
        }
    }
}
