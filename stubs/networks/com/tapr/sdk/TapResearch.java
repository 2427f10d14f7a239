// Stand-in for the TapResearch SDK's TapResearch: one instance holds the user id and the reward
// listener, and answers initPlacement with a valid placement that has surveys, posted on the main
// looper.
package com.tapr.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TapResearch {
    private static final TapResearch s_instance = new TapResearch();

    private String userIdentifier;
    private RewardListener rewardListener;
    private PlacementListener placementListener;

    private TapResearch() {}

    public static void configure(String apiKey, Activity activity) {
        // The stand-in keeps no account to set up.
    }

    public static TapResearch getInstance() {
        return s_instance;
    }

    public void setUniqueUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    /**
     * Every placement comes back valid, with surveys available and no network request, so the -1
     * placement code never arises here.
     */
    public void initPlacement(final String placementIdentifier, final PlacementListener listener) {
        placementListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPlacementReady(new TRPlacement(placementIdentifier, 0, true));
            }
        });
    }

    /** A completed survey pays through the reward listener installed at that moment, if any. */
    void reward(TRReward reward) {
        if (rewardListener != null) {
            rewardListener.onDidReceiveReward(reward);
        }
    }
}
