/*
 * Bridges IronSource rewarded video events to native code. init registers one static listener on
 * the UI thread, and the listener turns each SDK callback into a native call tagged with the
 * network "UNKNOWN". load requests nothing; once IronSourceWrapper has been initialized it only
 * reports whether a video is available. show sets server parameters and shows by placement name.
 * The SDK-ready callback is sent each time availability becomes true, so native code may receive
 * it more than once.
 */
package com.velsavio.ads.ironsource;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

import java.util.HashMap;

public class IronSourceRewardedVideosWrapper {

    /**
     * The IronSource callbacks here carry no network name, so every event reports this
     * placeholder.
     */
    private static final String UNKNOWN_NETWORK = "UNKNOWN";

    private static final String TAG = IronSourceRewardedVideosWrapper.class.getSimpleName();
    private static boolean initialized = false;
    /**
     * Made when the class loads and shared by all calls; init registers it with the SDK.
     */
    private static IronSourceRewardedVideoListener listener = new IronSourceRewardedVideoListener();

    /**
     * RewardedVideoListener - IronSourceRewardedVideos event listener
     */
    private static class IronSourceRewardedVideoListener implements RewardedVideoListener {

        @Override
        public void onRewardedVideoAdOpened() {
            onRewardedVideoDidOpen(UNKNOWN_NETWORK);
        }

        @Override
        public void onRewardedVideoAdClosed() {
            onRewardedVideoDidClose(UNKNOWN_NETWORK);
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            // Sent on every change to true, both from the SDK and from the replay in init.
            if(available){
                callSDKInitializedCallback();
            }
            onRewardedVideoHasChangedAvailability(UNKNOWN_NETWORK, available);
        }

        @Override
        public void onRewardedVideoAdStarted() {
            onRewardedVideoDidStart(UNKNOWN_NETWORK);
        }

        @Override
        public void onRewardedVideoAdEnded() {
            onRewardedVideoDidEnd(UNKNOWN_NETWORK);
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            // The reward name and amount come from the placement configured in IronSource.
            onDidReceiveRewardForPlacement(
                    UNKNOWN_NETWORK, placement.getPlacementName(), placement.getRewardName(), placement.getRewardAmount());
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
            // Only the message text is passed on; the error code is dropped.
            onRewardedVideoDidFailToShowWithError(UNKNOWN_NETWORK, error.getErrorMessage());

        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            onRewardedVideoDidClick(UNKNOWN_NETWORK, placement.getPlacementName());
        }

    }

    /**
     * Registers the rewarded video listener with IronSource
     */
    public static synchronized boolean init(final String appKey) {
        // Synchronized together with the flag, so concurrent or repeated calls queue the
        // registration at most once.
        if (initialized) {
            return true;
        }
        // Set before the queued work runs, so later callers get true even while the listener is
        // not yet registered.
        initialized = true;
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            public void run() {
                IronSource.setRewardedVideoListener(listener);

                // Check whether a video is already available right after registering the listener
                if (IronSource.isRewardedVideoAvailable()) {
                    listener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
        return true;
    }

    public static boolean load(final String adUnitId) {
        // IronSource will automatically load videos; we can only react to their availability
        if (!IronSourceWrapper.sdkInitialized()) {
            Log.e(TAG, "IronSource SDK is not initialized! Initialize it before loading an ad.");
            return false;
        }
        // The result is the SDK's current availability for any video.
        return IronSource.isRewardedVideoAvailable();
    }

    public static void show(final String adUnitId, HashMap<String, String> ironSourceServerParameters) {

        // Cleared first so keys from an earlier show do not remain alongside the new ones.
        IronSource.clearRewardedVideoServerParameters();
        IronSource.setRewardedVideoServerParameters(ironSourceServerParameters);
        // Runs on the caller's thread, unlike init, which queues to the UI thread.
        IronSource.showRewardedVideo(adUnitId);
    }

    private static native void callSDKInitializedCallback();
    private static native void onRewardedVideoDidOpen(String network);
    private static native void onRewardedVideoDidClose(String network);
    private static native void onRewardedVideoHasChangedAvailability(String adapter, boolean hasAvailableAds);
    private static native void onRewardedVideoDidStart(String network);
    private static native void onRewardedVideoDidFailToShowWithError(String adapter, String error);
    private static native void onRewardedVideoDidClick(String adapter, String placementId);
    private static native void onDidReceiveRewardForPlacement(String adapter, String id, String type, int amount);
    private static native void onRewardedVideoDidEnd(String adapter);
}
