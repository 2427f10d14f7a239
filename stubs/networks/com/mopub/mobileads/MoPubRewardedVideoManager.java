// Stand-in for the MoPub SDK's MoPubRewardedVideoManager: the one manager behind
// MoPubRewardedVideos. On an ordinary day a load is filled by MoPub's own rewarded video, and a
// show starts, completes with a successful reward, then closes. Events go, on the main looper, to
// the listener set when they happen.
package com.mopub.mobileads;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;

public class MoPubRewardedVideoManager {
    public static final class RequestParameters {
        final String keywords;
        final String userDataKeywords;
        final Location location;
        final String customerId;

        public RequestParameters(String keywords, String userDataKeywords, Location location, String customerId) {
            this.keywords = keywords;
            this.userDataKeywords = userDataKeywords;
            this.location = location;
            this.customerId = customerId;
        }
    }

    static final String REWARD_LABEL = "coins";
    static final int REWARD_AMOUNT = 10;

    private static final MoPubRewardedVideoManager sInstance = new MoPubRewardedVideoManager();

    private final RewardedAdData rewardedAdData = new RewardedAdData();
    private MoPubRewardedVideoListener listener;

    private MoPubRewardedVideoManager() {}

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    static void setListener(MoPubRewardedVideoListener listener) {
        sInstance.listener = listener;
    }

    /**
     * Every load fills at once with a MoPubRewardedPlayable on the next main-looper turn, sending
     * no request, so onRewardedVideoLoadFailure never comes here, unlike the real SDK.
     */
    static void load(final String adUnitId) {
        post(new Runnable() {
            @Override
            public void run() {
                sInstance.rewardedAdData.put(adUnitId, new MoPubRewardedPlayable());
                if (sInstance.listener != null) {
                    sInstance.listener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    static boolean has(String adUnitId) {
        return sInstance.rewardedAdData.getCustomEvent(adUnitId) != null;
    }

    /**
     * Nothing plays. Started, a successful reward of REWARD_AMOUNT coins, and closed all fire in
     * one pass. No click ever comes.
     */
    static void show(final String adUnitId) {
        post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideoListener listener = sInstance.listener;
                if (!has(adUnitId)) {
                    if (listener != null) {
                        listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onRewardedVideoStarted(adUnitId);
                    listener.onRewardedVideoCompleted(Collections.singleton(adUnitId),
                            new MoPubReward(true, REWARD_LABEL, REWARD_AMOUNT));
                    listener.onRewardedVideoClosed(adUnitId);
                }
                // A video plays once.
                sInstance.rewardedAdData.remove(adUnitId);
            }
        });
    }
}
