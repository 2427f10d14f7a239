/*
 * Bridges the AdColony SDK to native code for one interstitial slot and one rewarded slot per
 * adapter instance. Static app options hold consent, GDPR and user ID settings; they are reapplied
 * to the SDK on each change and passed to configure in initializeSDK. A load call sends a request
 * with a per-format listener. When the SDK fills it, the listener stores the returned ad in the
 * matching field and reports through the native callbacks, and a show call then plays that stored
 * ad. Closing an ad destroys it and empties its field, so a new load is needed before the next
 * show.
 */
package com.velsavio.ads.ulam;

import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.velsavio.framework.Velsavio;

public class AdColonyAdapter {

    private static final String LOG_TAG = "MCAds - AdColony";

    private static final String INTERSTITIAL_NOT_LOADED_ERROR = "Can't show AdColony Interstitial because it's not yet loaded";
    private static final String INTERSTITIAL_EXPIRED = "Can't show AdColony Interstitial because it expired";
    private static final String INTERSTITIAL_NO_FILL_ERROR = "AdColony Interstitial no fill";
    private static final String REWARDED_VIDEO_NOT_LOADED_ERROR = "Can't show AdColony Rewarded Video because it's not yet loaded";
    private static final String REWARDED_VIDEO_EXPIRED = "Can't show AdColony Rewarded Video because it expired";
    private static final String REWARDED_VIDEO_NO_FILL_ERROR = "AdColony Rewarded Video no fill";

    /**
     * Shared by every adapter instance. Each static setter changes one option on this object and
     * passes the whole object to the SDK again, so earlier settings are kept.
     */
    private static AdColonyAppOptions appOptions = new AdColonyAppOptions();
    private static String s_userId = "";

    private String nativeIdentifier;
    
    private AdColonyInterstitial interstitialAd = null;
    private AdColonyInterstitial rewardedVideoAd = null;

    private AdColonyAdapterAdListener interstitialListener = null;
    private AdColonyAdapterAdListener rewardedVideoListener = null;

    public AdColonyAdapter(String placementIdentifier) {
        nativeIdentifier = placementIdentifier;
    }

    public static void setUserTargetedAdsConsent(boolean consent) {
        // Consent is encoded as the string "1" when granted and "0" when refused.
        appOptions.setGDPRConsentString(consent ? "1" : "0");
        AdColony.setAppOptions(appOptions);
    }

    public static void setIsUserGDPRProtected(boolean isGDPRProtected) {
        appOptions.setGDPRRequired(isGDPRProtected);
        AdColony.setAppOptions(appOptions);
    }

    public static void setUserId(String newUserId) {
        s_userId = newUserId;
        appOptions.setUserID(newUserId);
        AdColony.setAppOptions(appOptions);
    }

    public synchronized boolean initializeSDK(String appId, String[] zoneIds) {
        // The shared options are passed here, so values set through the static setters before this
        // call take part in configuration. True is returned whatever the SDK does with the
        // request.
        AdColony.configure(Velsavio.getActivity(), appOptions, appId, zoneIds);
        return true;
    }

    public boolean loadInterstitial(String placementId) {
        // The listener is built once, with the first placement ID, and reused for every later
        // interstitial request from this instance. The format tag inside it decides which field a
        // filled ad lands in.
        if (interstitialListener == null) {
            interstitialListener = new AdColonyAdapterAdListener(placementId, AdColonyAdFormat.INTERSTITIAL);
        }
        // Returns at once; the outcome arrives later through onRequestFilled or
        // onRequestNotFilled.
        AdColony.requestInterstitial(placementId, interstitialListener);
        return true;
    }

    public boolean  loadRewardedVideo(String placementId) {
        if (rewardedVideoListener == null) {
            rewardedVideoListener = new AdColonyAdapterAdListener(placementId, AdColonyAdFormat.REWARDED_INTERSTITIAL);
            // Registered with the SDK only when the listener is first created, so later rewarded
            // loads reuse the same reward listener.
            AdColony.setRewardListener(rewardedVideoListener);
        }
        // Rewarded videos go through the same interstitial request call; they are told apart only
        // by this listener's REWARDED_INTERSTITIAL tag.
        AdColony.requestInterstitial(placementId, rewardedVideoListener);
        return true;
    }

    public boolean showInterstitial(String placementId) {
        // A null field means no fill has arrived yet, or the last ad was closed or dropped as
        // expired.
        if (interstitialAd == null) {
            Log.e(LOG_TAG, INTERSTITIAL_NOT_LOADED_ERROR);
            return false;
        }
        
        // An expired ad is dropped without destroy or any native callback, so the caller sees only
        // the false result and must load again.
        if (interstitialAd.isExpired()) {
            Log.w(LOG_TAG, INTERSTITIAL_EXPIRED);
            interstitialAd = null;
            return false;
        }

        interstitialAd.show();
        return true;
    }

    public boolean showRewardedVideo(String placementId, String userId) {
        if (rewardedVideoAd == null) {
            Log.e(LOG_TAG, REWARDED_VIDEO_NOT_LOADED_ERROR);
            return false;
        }
        
        if (rewardedVideoAd.isExpired()) {
            Log.w(LOG_TAG, REWARDED_VIDEO_EXPIRED);
            rewardedVideoAd = null;
            return false;
        }

        rewardedVideoAd.show();
        return true;
    }

    /**
     * Tags each listener with the slot it serves, which selects the field and the native callbacks
     * its events touch.
     */
    private enum AdColonyAdFormat {
        INTERSTITIAL,
        REWARDED_INTERSTITIAL
    }

    /**
     * An inner class, so its callbacks read and write the outer instance's ad fields directly. For
     * rewarded loads the same object also serves as the SDK's reward listener.
     */
    private class AdColonyAdapterAdListener extends AdColonyInterstitialListener implements AdColonyRewardListener {
        private String placementId;
        private AdColonyAdFormat adFormat;

        public AdColonyAdapterAdListener(String placementId, AdColonyAdFormat adFormat) {
            this.placementId = placementId;
            this.adFormat = adFormat;
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial interstitial) {
            // A fill replaces whatever ad the slot held, so later events from the older ad fail
            // the identity checks below and are ignored.
            switch (adFormat) {
                case INTERSTITIAL:
                    interstitialAd = interstitial;
                    onInterstitialDidLoad(placementId);
                    break;
                case REWARDED_INTERSTITIAL:
                    rewardedVideoAd = interstitial;
                    onRewardedVideoDidLoad(placementId);
                    break;
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            // A no-fill leaves the stored ad field unchanged and reports a fixed message rather
            // than anything from the zone.
            switch (adFormat) {
                case INTERSTITIAL:
                    onInterstitialDidFailToLoadWithError(placementId, INTERSTITIAL_NO_FILL_ERROR);
                    break;
                case REWARDED_INTERSTITIAL:
                    onRewardedVideoDidFailToLoadWithError(placementId, REWARDED_VIDEO_NO_FILL_ERROR);
                    break;
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial interstitial) {
            switch (adFormat) {
                case INTERSTITIAL:
                    // Only events for the ad currently held in the slot are forwarded.
                    if (interstitialAd == interstitial) {
                        onInterstitialDidOpen(placementId);
                    }
                    break;
                case REWARDED_INTERSTITIAL:
                    if (rewardedVideoAd == interstitial) {
                        onRewardedVideoDidOpen(placementId);
                    }
                    break;
            }
        }
    
        @Override
        public void onClosed(AdColonyInterstitial interstitial) {
            switch (adFormat) {
                case INTERSTITIAL:
                    if (interstitialAd == interstitial) {
                        // The ad is destroyed and the field cleared before the native close
                        // callback, so any show attempted after the close returns false until a
                        // new load fills the slot.
                        interstitialAd.destroy();
                        interstitialAd = null;
                        onInterstitialDidClose(placementId);
                    }
                    break;
                case REWARDED_INTERSTITIAL:
                    if (rewardedVideoAd == interstitial) {
                        rewardedVideoAd.destroy();
                        rewardedVideoAd = null;
                        onRewardedVideoDidClose(placementId);
                    }
                    break;
            }
        }
    
        @Override
        public void onClicked(AdColonyInterstitial interstitial) {
            switch (adFormat) {
                case INTERSTITIAL:
                    if (interstitialAd == interstitial) {
                        onInterstitialDidClick(placementId);
                    }
                    break;
                case REWARDED_INTERSTITIAL:
                    if (rewardedVideoAd == interstitial) {
                        onRewardedVideoDidClick(placementId);
                    }
                    break;
            }
        }
    
        @Override
        public void onReward(AdColonyReward reward) {
            // The reward callback carries no ad reference, so it is forwarded without an identity
            // check, and only for a view that earned the reward.
            if (reward.success()) {
                // The reward name and amount are passed on exactly as the SDK's reward object
                // gives them.
                onRewardedVideoDidReward(placementId, reward.getRewardName(), reward.getRewardAmount());
            }
        }
    }

    /**
     * These native callbacks are implemented outside Java. Each receives the placement ID held by
     * the listener that raised the event.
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
