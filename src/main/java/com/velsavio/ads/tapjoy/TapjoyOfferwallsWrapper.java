/*
 * Connects the Tapjoy offerwall to native callbacks. initialize starts one Tapjoy connect. On
 * success it marks the network ready, applies any stored user id, creates the shared placement
 * listener and calls the native initialized callback. After that, load creates the placement and
 * requests content, the listener forwards request, content, click and reward events to the native
 * methods under the network name "Tapjoy", and show displays the content once it is ready. load
 * and show do nothing useful before the connect succeeds.
 */
package com.velsavio.ads.tapjoy;

import android.util.Log;

import com.velsavio.framework.Velsavio;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyOfferwallsWrapper {

    private final static String TAPJOY_NETWORK = "Tapjoy";

    private final static String TAG = "MCAds - TapjoyOW";
    private final static String ERROR_NETWORK_NOT_INITIALIZED = "Error: Couldn't request an ad because Tapjoy is not yet initialized.";
    private final static String ERROR_PLACEMENT_NOT_INITIALIZED = "Error: Initialize the placement before trying to show.";
    private final static String ERROR_PLACEMENT_CONTENT_NOT_READY = "Error: The content of the Tapjoy Offerwall is not yet ready to show.";

    /**
     * s_initialized becomes true only on connect success. s_hasRunInitOnce is set as soon as
     * connect is called, so later initialize calls return true without connecting again, even
     * after onConnectFailure.
     */
    private static boolean s_initialized;
    private static boolean s_hasRunInitOnce;
    private static String s_userId;
    /**
     * Created on the first successful load and then reused. A later load with a different name
     * requests content for this first placement.
     */
    private static TJPlacement s_placement;
    private static TJPlacementListener s_placementListener;
    
    private static native void callSDKInitializedCallback();

    private static native void onOfferwallShown(String placement, String network);

    private static native void onOfferwallLoadSuccess(String placement, String network);

    private static native void onOfferwallLoadFailure(String placement, String network, String error);

    private static native void onOfferwallClicked(String placement, String network);

    private static native void onOfferwallClosed(String placement, String network);

    private static native void onOfferwallRewarded(String placement, String network, String reward, int value);

    private static class TapjoyPlacementListener implements TJPlacementListener {
        private final String ERROR_NO_INVENTORY = "Tapjoy does not have Ad Inventory for this Offerwall";

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            // A successful request with content gives no callback here; load success is reported
            // from onContentReady instead.
            if (!placement.isContentAvailable()) {
                onOfferwallLoadFailure(placement.getName(), TAPJOY_NETWORK, ERROR_NO_INVENTORY);
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            onOfferwallLoadFailure(placement.getName(), TAPJOY_NETWORK, error.message);
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            onOfferwallLoadSuccess(placement.getName(), TAPJOY_NETWORK);
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            onOfferwallShown(placement.getName(), TAPJOY_NETWORK);
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            onOfferwallClosed(placement.getName(), TAPJOY_NETWORK);
        }

        @Override
        public void onClick(TJPlacement placement) {
            onOfferwallClicked(placement.getName(), TAPJOY_NETWORK);
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) { }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            onOfferwallRewarded(placement.getName(), TAPJOY_NETWORK, itemId, quantity);
        }
    }

    /**
     * Always returns true. The real outcome arrives asynchronously through
     * callSDKInitializedCallback, which is called only on success.
     */
    public static boolean initialize(String sdkKey) {
        if (s_hasRunInitOnce) {
            return true;
        }

        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();

        Tapjoy.connect(Velsavio.getActivity(), sdkKey, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                // Ignores repeated success callbacks, so the user id and the native callback are
                // applied once.
                if (s_initialized) {
                    return;
                }

                s_initialized = true;

                if (s_userId != null) {
                    Tapjoy.setUserID(s_userId);
                }

                // The listener exists only after connect success. load checks s_initialized first,
                // so getPlacement never receives a null listener.
                if (s_placementListener == null) {
                    s_placementListener = new TapjoyPlacementListener();
                }

                Tapjoy.setActivity(Velsavio.getActivity());
                callSDKInitializedCallback();
            }

            @Override
            public void onConnectFailure() {
                s_initialized = false;
            }
        });
        s_hasRunInitOnce = true;
        return true;
    }

    /**
     * If called before connect succeeds, the id is only stored and onConnectSuccess applies it.
     */
    public static void setUserId(String userId) {
        s_userId = userId;
        if (s_initialized) {
            Tapjoy.setUserID(s_userId);
        }
    }

    /**
     * Always marks the user as subject to GDPR and passes consent as the string "1" for true or
     * "0" for false.
     */
    public static void setUserTargetedAdsConsent(boolean userConsent){
        Tapjoy.subjectToGDPR(true);
        Tapjoy.setUserConsent(userConsent ? "1" : "0");
    }

    public static void setLoggingDebug(boolean isDebug) {
        Tapjoy.setDebugEnabled(isDebug);
    }

    /**
     * Returns false only when not connected. true means a request was sent, and the result comes
     * through the listener.
     */
    public static boolean load(String placementName) {
        if (!s_initialized) {
            Log.d(TAG, ERROR_NETWORK_NOT_INITIALIZED);
            return false;
        }

        if (s_placement == null) {
            s_placement = Tapjoy.getPlacement(placementName, s_placementListener);
        }

        s_placement.requestContent();

        return true;
    }

    /**
     * Checks that a placement exists, then the connection, then content readiness. Each failing
     * case only logs and returns.
     */
    public static void show() {
        if (s_placement == null) {
            Log.d(TAG, ERROR_PLACEMENT_NOT_INITIALIZED);
            return;
        }

        if (!s_initialized) {
            Log.d(TAG, ERROR_NETWORK_NOT_INITIALIZED);
            return;
        }

        if (s_placement.isContentReady()) {
            s_placement.showContent();
        } else {
            Log.d(TAG, ERROR_PLACEMENT_CONTENT_NOT_READY);
        }
    }

}
