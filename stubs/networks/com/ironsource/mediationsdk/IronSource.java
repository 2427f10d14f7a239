// Stand-in for the IronSource SDK's IronSource: the static entry point. On an ordinary day a
// rewarded video becomes available soon after init and again after each show, an interstitial
// load is filled, a banner load is filled, and a show opens then closes (a rewarded one with its
// reward). Events go, on the main looper, to the listener set when they happen. With a log
// listener set, each API call is logged through it, as the SDK does.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER
    }

    /**
     * Every rewarded show here grants this fixed reward; in the SDK the reward name and amount
     * come from the placement's settings.
     */
    static final String REWARD_NAME = "coins";
    static final int REWARD_AMOUNT = 10;

    private static LogListener logListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable;
    private static boolean rewardedVideoInitialized;
    private static boolean interstitialReady;
    private static final Map<String, String> serverParameters = new HashMap<String, String>();

    private IronSource() {}

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static void log(String message) {
        if (logListener != null) {
            logListener.onLog(IronSourceLogger.IronSourceTag.API, message, IronSourceLogger.INFO);
        }
    }

    /** With no ad unit given, every ad unit is initialized. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        log("init(" + appKey + ", " + Arrays.toString(adUnits) + ")");
        if ((adUnits.length == 0 || Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO))
                && !rewardedVideoInitialized) {
            rewardedVideoInitialized = true;
            changeRewardedVideoAvailability(true);
        }
    }

    private static void changeRewardedVideoAvailability(final boolean available) {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAvailable = available;
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
                }
            }
        });
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setConsent(boolean consent) {
        log("setConsent(" + consent + ")");
    }

    public static void setDynamicUserId(String userId) {
        log("setDynamicUserId(" + userId + ")");
    }

    public static void setSegment(IronSourceSegment segment) {
        log("setSegment(" + segment + ")");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void clearRewardedVideoServerParameters() {
        serverParameters.clear();
        log("clearRewardedVideoServerParameters");
    }

    public static void setRewardedVideoServerParameters(Map<String, String> parameters) {
        serverParameters.putAll(parameters);
        log("setRewardedVideoServerParameters(" + serverParameters + ")");
    }

    /**
     * All events of a show run here in one main-looper task, with the reward always before close.
     * In the SDK they arrive over the video's run, and the reward may come before or after close.
     * With no listener set, nothing happens here and availability is kept.
     */
    public static void showRewardedVideo(final String placementName) {
        log("showRewardedVideo(" + placementName + ")");
        post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoListener listener = rewardedVideoListener;
                if (listener == null) {
                    return;
                }
                if (!rewardedVideoAvailable) {
                    listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoAdStarted();
                rewardedVideoAvailable = false;
                listener.onRewardedVideoAvailabilityChanged(false);
                listener.onRewardedVideoAdEnded();
                listener.onRewardedVideoAdRewarded(new Placement(placementName, REWARD_NAME, REWARD_AMOUNT));
                listener.onRewardedVideoAdClosed();
                // The next video is loaded on its own.
                changeRewardedVideoAvailability(true);
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Every load is filled here and onInterstitialAdLoadFailed is never called; the SDK reports no
     * fill through it.
     */
    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        log("showInterstitial(" + placementName + ")");
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = interstitialListener;
                if (listener == null) {
                    return;
                }
                if (!interstitialReady) {
                    listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                interstitialReady = false;
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                listener.onInterstitialAdClosed();
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /**
     * Every banner load succeeds here; the SDK calls onBannerAdLoadFailed on no fill.
     */
    public static void loadBanner(final IronSourceBannerLayout banner, String placementName) {
        log("loadBanner(" + placementName + ")");
        post(new Runnable() {
            @Override
            public void run() {
                if (!banner.destroyed && banner.getBannerListener() != null) {
                    banner.getBannerListener().onBannerAdLoaded();
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }
}
