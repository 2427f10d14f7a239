// Stand-in for the TapResearch SDK's RewardListener: receives the reward for a completed survey.
package com.tapr.sdk;

public interface RewardListener {
    void onDidReceiveReward(TRReward reward);
}
