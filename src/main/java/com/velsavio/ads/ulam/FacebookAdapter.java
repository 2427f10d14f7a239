/*
 * Bridges the Facebook Audience Network SDK to native code for one interstitial slot and one
 * rewarded video slot per adapter instance. Load calls queue work on the Android UI thread that
 * creates an ad for the placement, attaches a listener and starts loading. Show calls check
 * readiness on the calling thread, then queue the actual show on the UI thread. The inner
 * listeners share the outer ad fields and report each event through the native callbacks, tagged
 * with the identifier given to the constructor. They destroy and clear an ad on error or
 * dismissal, so the next load builds a fresh one.
 */
package com.velsavio.ads.ulam;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

public class FacebookAdapter {

    public static final String DEBUG_TAG = "MCAds - Facebook";

    /**
     * Static, so the SDK is initialized at most once per process across all adapter instances.
     */
    private static boolean s_initialized = false;

    private String nativeIdentifier;
    
    private InterstitialAd interstitial = null;
    private RewardedVideoAd rewardedVideo = null;

    private FacebookInterstitialListener interstitialListener = null;
    private FacebookRewardedVideoListener rewardedVideoListener = null;

    public FacebookAdapter(String placementIdentifier) {
        nativeIdentifier = placementIdentifier;
    }

    public synchronized boolean initializeSDK() {
        // Later calls return true without touching the SDK; the flag is set before initialize
        // runs.
        if (s_initialized) {
            return true;
        }

        s_initialized = true;

        AudienceNetworkAds.initialize(Velsavio.getActivity());
        return true;
    }

    public boolean loadInterstitial(final String placementId) {
        // Ad creation and loading run on the Android UI thread. This method returns true before
        // that work has run, and results arrive through FacebookInterstitialListener.
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() { 
            public void run() {
                if (interstitialListener == null) {
                    interstitialListener = new FacebookInterstitialListener();
                }

                // An existing ad, loaded or still loading, is kept as is. Repeated loads therefore
                // do nothing until dismissal or an error clears the field, and the placementId
                // passed meanwhile is not used.
                if (interstitial == null) {
                    interstitial = new InterstitialAd(Velsavio.getActivity(), placementId);
                    interstitial.setAdListener(interstitialListener);
                    interstitial.loadAd();
                }
            } 
        });

        return true;
    }

    public boolean loadRewardedVideo(final String placementId) {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() { 
            public void run() {
                if (rewardedVideoListener == null) {
                    rewardedVideoListener = new FacebookRewardedVideoListener();
                }

                // As with interstitials, a new ad is created only after the previous one has been
                // closed or has failed.
                if (rewardedVideo == null) {
                    rewardedVideo = new RewardedVideoAd(Velsavio.getActivity(), placementId);
                    rewardedVideo.setAdListener(rewardedVideoListener);
                    rewardedVideo.loadAd();
                }
            } 
        });

        return true;
    }

    public boolean showInterstitial() {
        // A null field also covers the case where the queued load has not yet run on the UI
        // thread.
        if (interstitial == null || !interstitial.isAdLoaded()) {
            Log.e(DEBUG_TAG, "Trying to show a Facebook Interstitial that is not ready!");
            return false;
        }

        // An invalidated ad is reported as a show failure, then destroyed and cleared so the next
        // load creates a new one.
        if (interstitial.isAdInvalidated()) {
            Log.e(DEBUG_TAG, "Trying to show a Facebook Interstitial that has been invalidated!");
            onInterstitialDidFailToShowWithError(nativeIdentifier, "Trying to show a Facebook Interstitial that has been invalidated!");
            interstitial.destroy();
            interstitial = null;
            return false;
        }

        // The show runs later on the UI thread, so true means the show was queued, not that it
        // happened. The Runnable reads the field only when it runs.
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() { 
            public void run() {
                interstitial.show(); 
            } 
        });
        
        return true;
    }

    public boolean showRewardedVideo(final String userId, final String customData) {
        if (rewardedVideo == null || !rewardedVideo.isAdLoaded()) {
            Log.e(DEBUG_TAG, "Trying to show a Facebook Rewarded Video that is not ready!");
            return false;
        }

        if (rewardedVideo.isAdInvalidated()) {
            Log.e(DEBUG_TAG, "Trying to show a Facebook Rewarded Video that has been invalidated!");
            onRewardedVideoDidFailToShowWithError(nativeIdentifier, "Trying to show a Facebook Rewarded Video that has been invalidated!");
            rewardedVideo.destroy();
            rewardedVideo = null;
            return false;
        }

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() { 
            public void run() {
                // Reward data built from the user ID and custom data is attached just before
                // showing.
                rewardedVideo.setRewardData(new RewardData(userId, customData));
                rewardedVideo.show();
            } 
        });
        
        return true;
    }

    /**
     * An inner class, so it reads and clears the outer interstitial field directly. Each callback
     * compares the event's ad with the held one and ignores events from any other ad.
     */
    private class FacebookInterstitialListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            if (interstitial == ad) {
                onInterstitialDidOpen(nativeIdentifier);
            }
        }
    
        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (interstitial == ad) {
                interstitial.destroy();
                interstitial = null;
                onInterstitialDidClose(nativeIdentifier);
            }
        }
    
        @Override
        public void onError(Ad ad, AdError error) {
            if (interstitial == ad) {
                interstitial.destroy();
                interstitial = null;
                // The code and message are joined as "<code>: <message>".
                onInterstitialDidFailToLoadWithError(nativeIdentifier, error.getErrorCode() + ": " + error.getErrorMessage());
            }
        }
    
        @Override
        public void onAdLoaded(Ad ad) {
            if (interstitial == ad) {
                onInterstitialDidLoad(nativeIdentifier);
            }
        }
    
        @Override
        public void onAdClicked(Ad ad) {
            if (interstitial == ad) {
                onInterstitialDidClick(nativeIdentifier);
            }
        }
    
        @Override
        public void onLoggingImpression(Ad ad) {}
    }

    private class FacebookRewardedVideoListener implements RewardedVideoAdListener {
        @Override
        public void onError(Ad ad, AdError error) {
            if (rewardedVideo == ad) {
                rewardedVideo.destroy();
                rewardedVideo = null;
                onRewardedVideoDidFailToLoadWithError(nativeIdentifier, error.getErrorCode() + ": " + error.getErrorMessage());
            }
        }
    
        @Override
        public void onAdLoaded(Ad ad) {
            if (rewardedVideo == ad) {
                onRewardedVideoDidLoad(nativeIdentifier);
            }
        }
    
        @Override
        public void onAdClicked(Ad ad) {
            if (rewardedVideo == ad) {
                onRewardedVideoDidClick(nativeIdentifier);
            }
        }
    
        @Override
        public void onLoggingImpression(Ad ad) {
            // For rewarded videos the impression, not a display callback, is reported as the open
            // event.
            if (rewardedVideo == ad) {
                onRewardedVideoDidOpen(nativeIdentifier);
            }
        }
    
        @Override
        public void onRewardedVideoClosed() {
            // This callback carries no ad reference, so it is forwarded unconditionally. The used
            // ad is destroyed, and clearing the slot lets the next loadRewardedVideo create a new ad.
            if (rewardedVideo != null) {
                rewardedVideo.destroy();
            }
            rewardedVideo = null;
            onRewardedVideoDidClose(nativeIdentifier);
        }
    
        @Override
        public void onRewardedVideoCompleted() {
            // The completion callback carries no reward details, so the reward is reported with an
            // empty name and an amount of zero.
            onRewardedVideoDidReward(nativeIdentifier, "", 0);
        }
    }

    /**
     * These native callbacks are implemented outside Java. Every call passes the constructor's
     * identifier rather than the placement ID used to load.
     */
    private native static void onInterstitialDidLoad(String placementId);

    private native static void onInterstitialDidOpen(String placementId);

    private native static void onInterstitialDidClose(String placementId);

    private native static void onInterstitialDidClick(String placementId);

    private native static void onInterstitialDidFailToLoadWithError(String placementId, String reason);

    private native static void onInterstitialDidFailToShowWithError(String placementId, String reason);

    private native static void onRewardedVideoDidLoad(String placementId);

    private native static void onRewardedVideoDidOpen(String placementId);

    private native static void onRewardedVideoDidClose(String placementId);

    private native static void onRewardedVideoDidClick(String placementId);

    private native static void onRewardedVideoDidFailToLoadWithError(String placementId, String reason);

    private native static void onRewardedVideoDidFailToShowWithError(String placementId, String reason);

    private native static void onRewardedVideoDidReward(String placementId, String rewardId, int rewardDenomination);
}
