/*
 * Static wrapper around Unity Ads that loads and shows interstitial and rewarded-video placements
 * and reports each event through native callbacks. Each load call records its placement id in an
 * interstitial or a rewarded set, and the shared listener uses membership in those sets, checking
 * interstitial first, to choose which native callback fires. Loading requests nothing: it only
 * reports whether Unity Ads already has that placement ready, so results depend on the SDK's own
 * preloading after initializeSDK. Initialization and showing are queued to the AndroidUi threading
 * context.
 */
package com.velsavio.ads.ulam;

import android.util.Log;

import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.ads.metadata.PlayerMetaData;

import java.util.HashSet;

public class UnityAdsAdapter {

    /**
     * Ids are added and never removed, so a placement stays classified for the life of the
     * process; an id present in both sets is always treated as an interstitial.
     */
    private static HashSet<String> s_interstitialPlacementIds = new HashSet<String>();
    private static HashSet<String> s_rewardedVideoPlacementIds = new HashSet<String>();
    private static final String LOG_TAG = "MCAds - UnityAds";
    private static final String NO_ADS_ERROR_MESSAGE = "No ads preloaded by Unity";
    private static final String INTERSTITIAL_NOT_AVAILABLE_ERROR = "Unity Ads Interstitial not available yet!";
    private static final String REWARDED_VIDEO_NOT_AVAILABLE_ERROR = "Unity Ads Rewarded Video not available yet!";
    private static final String INTERSTITIAL_SHOW_FAIL_ERROR = "UnityAds Interstitial Failed to show";
    private static final String REWARDED_VIDEO_SHOW_FAIL_ERROR = "UnityAds Rewarded Video Failed to show";
    private static final String INTERSTITIAL_AD_LOAD_FAIL_ERROR = "Couldn't load an Interstitial Ad for UnityAds";
    private static final String REWARDED_VIDEO_AD_LOAD_FAIL_ERROR = "Couldnt't load a Rewarded Video Ad for UnityAds";
    private static final String SDK_ALREADY_INITIALIZED_WARNING = "UnityAds SDK is already initialized, will ignore this call";
    private static final String GDPR_CONSENT = "gdpr.consent";
    private static boolean s_hasInitializedSDK = false;
    private static UnityAdsAdapterListener s_adListener = new UnityAdsAdapterListener();
    private static String s_userId = "";

    public static void setLoggingDebug(boolean logging) {
        //Intentionally does nothing
    }

    public static void setUserTargetedAdsConsent(boolean hasConsent) {
        // Stores the consent flag under the gdpr.consent key and commits it to Unity Ads metadata
        // right away.
        MetaData gdprMetaData = new MetaData(Velsavio.getActivity());
        gdprMetaData.set(GDPR_CONSENT, hasConsent);
        gdprMetaData.commit();
    }

    /**
     * Commits the id as the player's server id in Unity Ads metadata without checking whether the
     * SDK has been initialized.
     */
    public static void setUserId(String userId){
        s_userId = userId;
        final PlayerMetaData metaData = new PlayerMetaData(Velsavio.getActivity());
        metaData.setServerId(s_userId);
        metaData.commit();
    }

    /**
     * The flag is set before the queued UnityAds.initialize runs, so a repeated call returns true
     * at once even if initialization has not started; synchronized keeps two callers from both
     * queuing it.
     */
    public static synchronized boolean initializeSDK(final String appKey) {
        if(s_hasInitializedSDK) {
            Log.d(LOG_TAG, SDK_ALREADY_INITIALIZED_WARNING);
            return true;
        }
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                UnityAds.initialize(Velsavio.getActivity(), appKey, s_adListener);
            }
        });
        s_hasInitializedSDK = true;
        return true;
    }

    public static boolean loadInterstitial(final String placementId) {
        // The id must be recorded before any show, or the listener cannot link its start and
        // finish events to a callback.
        s_interstitialPlacementIds.add(placementId);
        if(UnityAds.isReady(placementId)) {
            onInterstitialDidLoad();
        }
        else {
            // A placement that is not ready yet gives an immediate failure with no retry; callers
            // must call load again later to see it become ready.
            onInterstitialDidFailToLoadWithError(NO_ADS_ERROR_MESSAGE);
        }
        return true;
    }

    public static boolean loadRewardedVideo(final String placementId) {
        s_rewardedVideoPlacementIds.add(placementId);
        if(UnityAds.isReady(placementId)) {
            onRewardedVideoDidLoad();
        }
        else {
            onRewardedVideoDidFailToLoadWithError(NO_ADS_ERROR_MESSAGE);
        }
        return true;
    }

    public static boolean showInterstitial(final String placementId) {
        // Both checks run on the calling thread; only the show is queued, so true means the show
        // was queued, not that it was displayed.
        if (!UnityAds.isInitialized() || !UnityAds.isReady(placementId)) {
            Log.d(LOG_TAG, INTERSTITIAL_NOT_AVAILABLE_ERROR);
            return false;
        }

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                UnityAds.show(Velsavio.getActivity(), placementId);
            }
        });
        return true;
    }

    /**
     * Apart from its log message, this follows the same path as showInterstitial.
     */
    public static boolean showRewardedVideo(final String placementId, final String videoTitle) {
        if (!UnityAds.isInitialized() || !UnityAds.isReady(placementId)) {
            Log.d(LOG_TAG, REWARDED_VIDEO_NOT_AVAILABLE_ERROR);
            return false;
        }

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                UnityAds.show(Velsavio.getActivity(), placementId);
            }
        });

        return true;
    }

    private static native void onInterstitialDidClick();

    private static native void onInterstitialDidLoad();

    private static native void onInterstitialDidOpen();

    private static native void onInterstitialDidClose();

    private static native void onInterstitialDidFailToLoadWithError(String errorType);

    private static native void onInterstitialDidFailToShowWithError(String errorType);

    private static native void onRewardedVideoDidClick();

    private static native void onRewardedVideoDidLoad();

    private static native void onRewardedVideoDidOpen();

    private static native void onRewardedVideoDidClose();

    private static native void onRewardedVideoDidFailToLoadWithError(String errorType);

    private static native void onRewardedVideoDidFailToShowWithError(String errorType);

    /**
     * Takes a reward name and amount; the listener passes an empty name and zero.
     */
    private static native void onRewardedVideoDidReward(String name, int amount);

    private static class UnityAdsAdapterListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) { }

        @Override
        public void onUnityAdsStart(String placementId) {
            if (s_interstitialPlacementIds.contains(placementId))
                onInterstitialDidOpen();
            else if (s_rewardedVideoPlacementIds.contains(placementId))
                onRewardedVideoDidOpen();
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            // ERROR maps to a fail-to-show callback, SKIPPED to a close only, and COMPLETED to a
            // reward followed by a close.
            switch (finishState) {
                case ERROR:
                    if (s_interstitialPlacementIds.contains(placementId))
                        onInterstitialDidFailToShowWithError(INTERSTITIAL_SHOW_FAIL_ERROR);
                    else if (s_rewardedVideoPlacementIds.contains(placementId))
                        onRewardedVideoDidFailToShowWithError(REWARDED_VIDEO_SHOW_FAIL_ERROR);
                    break;
                case SKIPPED:
                    onAdDismissed(placementId);
                    break;
                case COMPLETED:
                    // Reports a reward with an empty name and an amount of zero, whichever set
                    // holds the placement id.
                    onRewardedVideoDidReward("", 0);
                    onAdDismissed(placementId);
                    break;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            // Only logged; no native callback is raised for SDK errors.
            Log.e(LOG_TAG, "UNITY_ADS ERROR: " + message);
        }

        /**
         * Shared by the SKIPPED and COMPLETED cases so both end with the matching close callback.
         */
        private void onAdDismissed(String placementId) {
            if (s_interstitialPlacementIds.contains(placementId))
                onInterstitialDidClose();
            else if (s_rewardedVideoPlacementIds.contains(placementId))
                onRewardedVideoDidClose();
        }
    }
}
