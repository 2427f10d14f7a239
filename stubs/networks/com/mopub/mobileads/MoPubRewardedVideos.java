// Stand-in for the MoPub SDK's MoPubRewardedVideos: the static entry point for rewarded videos,
// handing each call to MoPubRewardedVideoManager.
package com.mopub.mobileads;

import com.mopub.common.MediationSettings;

public final class MoPubRewardedVideos {
    private MoPubRewardedVideos() {}

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideoManager.setListener(listener);
    }

    /**
     * The request parameters and mediation settings are ignored.
     */
    public static void loadRewardedVideo(String adUnitId, MoPubRewardedVideoManager.RequestParameters requestParameters,
                                         MediationSettings... mediationSettings) {
        MoPubRewardedVideoManager.load(adUnitId);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return MoPubRewardedVideoManager.has(adUnitId);
    }

    /**
     * The custom data is dropped.
     */
    public static void showRewardedVideo(String adUnitId, String customData) {
        MoPubRewardedVideoManager.show(adUnitId);
    }
}
