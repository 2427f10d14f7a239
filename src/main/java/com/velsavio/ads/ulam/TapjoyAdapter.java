/*
 * Wraps the Tapjoy SDK so one interstitial and one rewarded-video placement per adapter can be
 * loaded and shown, and forwards each placement event to a native callback tagged with
 * nativeIdentifier. Static flags hold a user id and one pending load of each kind requested before
 * Tapjoy reports a connection; the connect listener created in initializeSDK replays them once the
 * connection succeeds. Loads and shows are queued to the AndroidUi threading context. The inner
 * listener matches events to the interstitialAd or rewardedVideoAd field by reference and clears
 * that field on failure, empty inventory or dismissal, so the next load builds a fresh placement.
 */
package com.velsavio.ads.ulam;

import android.app.Activity;
import android.util.Log;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyAdapter extends AbstractActivityListener {

    /**
     * Set only by the connect listener; it makes onConnectSuccess run its replay at most once,
     * even if the SDK reports success again.
     */
    private static boolean s_initialized = false;
    /**
     * Set right after the first Tapjoy.connect call, so later initializeSDK calls on any instance
     * do nothing and return true.
     */
    private static boolean s_hasRunInitOnce = false;
    /**
     * Only one pending load of each kind is kept: a second call before connection overwrites the
     * stored placement id.
     */
    private static boolean s_loadInterstitialAfterInitialization = false;
    private static String s_interstitialPlacementId;
    private static boolean s_loadRewardedVideoAfterInitialization = false;
    private static String s_rewardedVideoPlacementId;
    private static boolean s_setUserIdAfterInitialization = false;
    private static boolean s_userGDPRConsent = false;
    private static boolean s_userGDPRProtected = true;
    private static boolean s_isLoggingEnabled = false;
    private static String s_userId;
    final String TAPJOY_ADAPTER_TAG = "Tapjoy Adapter";
    final String ERROR_INTERSTITIAL_IS_NULL = "Tried to show a Tapjoy Interstitial but there is none loaded. Load one first.";
    final String ERROR_REWARDED_VIDEO_IS_NULL = "Tried to show a Tapjoy Rewarded Video but there is none loaded. Load one first.";
    final String ERROR_INTERSTITIAL_IS_NOT_READY = "Tried to show a Tapjoy Interstitial but it's not ready yet.";
    final String ERROR_REWARDED_VIDEO_IS_NOT_READY = "Tried to show a Tapjoy Rewarded Video but it's not ready yet.";

    /**
     * Holds a placement from Tapjoy.getPlacement until the listener reports a failure, empty
     * inventory or dismissal and sets it back to null.
     */
    TJPlacement interstitialAd = null;
    TJPlacement rewardedVideoAd = null;
    /**
     * One listener serves both placements and tells them apart by comparing the reported placement
     * with these two fields.
     */
    TapjoyPlacementListener adListener = new TapjoyPlacementListener();

    /**
     * Passed unchanged to every native callback so the native side can tell which adapter raised
     * the event.
     */
    private String nativeIdentifier;

    public TapjoyAdapter(String nativeIdentifier) {
        this.nativeIdentifier = nativeIdentifier;
    }

    public static void setUserTargetedAdsConsent(boolean hasConsent) {
        s_userGDPRConsent = hasConsent;
        // Tapjoy takes consent as the string "1" for true or "0" for false.
        Tapjoy.setUserConsent(hasConsent ? "1" : "0");
    }

    public static void setIsUserGDPRProtected(boolean isUserGDPRProtected) {
        s_userGDPRProtected = isUserGDPRProtected;
        Tapjoy.subjectToGDPR(isUserGDPRProtected);
    }

    /**
     * Before connection the id is only stored, and onConnectSuccess applies it; a later call
     * before connection replaces the stored id.
     */
    public static void setUserId(String i_userId) {
        //If we didn't connect yet, we need to wait until connection success
        if(!Tapjoy.isConnected()) {
            s_userId = i_userId;
            s_setUserIdAfterInitialization = true;
        }
        else {
            Tapjoy.setUserID(i_userId);
        }
    }

    public static void setLoggingDebug(boolean logging) {
        s_isLoggingEnabled = logging;
        Tapjoy.setDebugEnabled(logging);
    }

    /**
     * Returns true even when connection has not finished or has failed; readiness is tracked
     * through Tapjoy.isConnected and the static flags instead.
     */
    synchronized public boolean initializeSDK(String appKey) {
        final Activity context = Velsavio.getActivity();
        // Passed empty, so Tapjoy connects with no extra options.
        Hashtable<String,Object> connectFlags = new Hashtable<String,Object>();

        if(!s_hasRunInitOnce) {
            Tapjoy.connect(context, appKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    if(s_initialized)
                        return;

                    // The activity is captured when initializeSDK runs, so Tapjoy is given that
                    // activity even if a different one is current when success arrives.
                    Tapjoy.setActivity(context);
                    s_initialized = true;
                    if(s_setUserIdAfterInitialization){
                        Tapjoy.setUserID(s_userId);
                        s_setUserIdAfterInitialization = false;
                    }
                    if(s_loadInterstitialAfterInitialization){
                        // Replays the deferred load on the adapter that ran initializeSDK, so the
                        // placement is stored in that instance's fields.
                        loadInterstitial(s_interstitialPlacementId);
                        s_loadInterstitialAfterInitialization = false;
                        s_interstitialPlacementId = "";
                    }
                    if(s_loadRewardedVideoAfterInitialization) {
                        loadRewardedVideo(s_rewardedVideoPlacementId);
                        s_loadRewardedVideoAfterInitialization = false;
                        s_rewardedVideoPlacementId = "";
                    }
                }

                @Override
                public void onConnectFailure() {
                    s_initialized = false;
                }
            });
            s_hasRunInitOnce = true;
        }

        return true;
    }

    /**
     * Always returns true: either the request is deferred until connection or it is queued. If a
     * placement already exists, placementId is ignored and the existing placement is asked for
     * content again.
     */
    public boolean loadInterstitial(String placementId) {
        if(!Tapjoy.isConnected()) {
            s_loadInterstitialAfterInitialization = true;
            s_interstitialPlacementId = placementId;
            return true;
        }
        // Placement creation and requestContent run on the AndroidUi context; the outcome arrives
        // later through adListener, not through this return value.
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                if(interstitialAd == null) {
                    interstitialAd = Tapjoy.getPlacement(placementId, adListener);
                }
                interstitialAd.requestContent();
            }
        });
        return true;
    }

    public boolean loadRewardedVideo(String placementId) {
        if(!Tapjoy.isConnected()) {
            s_loadRewardedVideoAfterInitialization = true;
            s_rewardedVideoPlacementId = placementId;
            return true;
        }
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                if(rewardedVideoAd == null) {
                    rewardedVideoAd = Tapjoy.getPlacement(placementId, adListener);
                }
                rewardedVideoAd.requestContent();
            }
        });
        return true;
    }

    /**
     * The readiness check runs on the calling thread, while showContent is queued; true means the
     * show was queued, and open or close events follow through the listener.
     */
    public boolean showInterstitial() {
        if(interstitialAd == null){
            Log.e(TAPJOY_ADAPTER_TAG, ERROR_INTERSTITIAL_IS_NULL);
            return false;
        }
        // A placement that exists but is still loading is refused here rather than queued.
        if(interstitialAd.isContentReady()) {
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                @Override
                public void run() {
                    interstitialAd.showContent();
                }
            });
            return true;
        }
        Log.e(TAPJOY_ADAPTER_TAG, ERROR_INTERSTITIAL_IS_NOT_READY);
        return false;
    }

    /**
     * Works like showInterstitial, but for the rewarded-video placement.
     */
    public boolean showRewardedVideo() {
        if(rewardedVideoAd == null){
            Log.e(TAPJOY_ADAPTER_TAG, ERROR_REWARDED_VIDEO_IS_NULL);
            return false;
        }
        if(rewardedVideoAd.isContentReady()) {
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                @Override
                public void run() {
                    rewardedVideoAd.showContent();
                }
            });
            return true;
        }
        Log.e(TAPJOY_ADAPTER_TAG, ERROR_REWARDED_VIDEO_IS_NOT_READY);
        return false;
    }

    /**
     * Implemented in native code via JNI; each call carries nativeIdentifier so events reach the
     * matching native object.
     */
    private static native void onInterstitialDidClick(String nativeIdentifier);
    private static native void onInterstitialDidLoad(String nativeIdentifier);
    private static native void onInterstitialDidOpen(String nativeIdentifier);
    private static native void onInterstitialDidClose(String nativeIdentifier);
    private static native void onInterstitialDidFailToLoadWithError(String nativeIdentifier, String errorType);
    private static native void onInterstitialDidFailToShowWithError(String nativeIdentifier, String errorType);

    private static native void onRewardedVideoDidClick(String nativeIdentifier);
    private static native void onRewardedVideoDidLoad(String nativeIdentifier);
    private static native void onRewardedVideoDidOpen(String nativeIdentifier);
    private static native void onRewardedVideoDidClose(String nativeIdentifier);
    private static native void onRewardedVideoDidFailToLoadWithError(String nativeIdentifier, String errorType);
    private static native void onRewardedVideoDidFailToShowWithError(String nativeIdentifier, String errorType);
    private static native void onRewardedVideoDidReward(String nativeIdentifier, String currencyId, int amount);

    /**
     * Each callback compares the reported placement with interstitialAd first, then
     * rewardedVideoAd; events for a placement that matches neither field are ignored.
     */
    private class TapjoyPlacementListener implements TJPlacementListener {

        private final String ERROR_NO_INVENTORY_INTERSTITIAL = "Tapjoy does not have Ad Inventory for this Interstitial";
        private final String ERROR_NO_INVENTORY_REWARDED_VIDEO = "Tapjoy does not have Ad Inventory for this Rewarded Video";

        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            // A successful request with no content is reported as a load failure; when content is
            // available nothing happens here, and onContentReady reports the load.
            if(!tjPlacement.isContentAvailable()){
                if(interstitialAd == tjPlacement) {
                    onInterstitialDidFailToLoadWithError(nativeIdentifier, ERROR_NO_INVENTORY_INTERSTITIAL);
                    // Clearing the field makes the next load call Tapjoy.getPlacement again
                    // instead of reusing this placement.
                    interstitialAd = null;
                }
                else if(rewardedVideoAd == tjPlacement) {
                    onRewardedVideoDidFailToLoadWithError(nativeIdentifier, ERROR_NO_INVENTORY_REWARDED_VIDEO);
                    rewardedVideoAd = null;
                }
            }
        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            if(interstitialAd == tjPlacement) {
                // The SDK's error message is passed on as the error type string.
                onInterstitialDidFailToLoadWithError(nativeIdentifier, tjError.message);
                interstitialAd = null;
            }
            else if(rewardedVideoAd == tjPlacement) {
                onRewardedVideoDidFailToLoadWithError(nativeIdentifier, tjError.message);
                rewardedVideoAd = null;
            }
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            if(interstitialAd == tjPlacement)
                onInterstitialDidLoad(nativeIdentifier);
            else if(rewardedVideoAd == tjPlacement)
                onRewardedVideoDidLoad(nativeIdentifier);
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {
            if(interstitialAd == tjPlacement)
                onInterstitialDidOpen(nativeIdentifier);
            else if(rewardedVideoAd == tjPlacement)
                onRewardedVideoDidOpen(nativeIdentifier);
        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {
            // Clearing the field after close means a shown placement is never re-shown; the next
            // load creates a new one.
            if(interstitialAd == tjPlacement) {
                onInterstitialDidClose(nativeIdentifier);
                interstitialAd = null;
            }
            else if(rewardedVideoAd == tjPlacement) {
                onRewardedVideoDidClose(nativeIdentifier);
                rewardedVideoAd = null;
            }
        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {

        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String currencyId, int amount) {
            if(rewardedVideoAd == tjPlacement)
                onRewardedVideoDidReward(nativeIdentifier, currencyId, amount);
        }

        @Override
        public void onClick(TJPlacement tjPlacement) {
            if(interstitialAd == tjPlacement)
                onInterstitialDidClick(nativeIdentifier);
            else if(rewardedVideoAd == tjPlacement)
                onRewardedVideoDidClick(nativeIdentifier);
        }
    }
}
