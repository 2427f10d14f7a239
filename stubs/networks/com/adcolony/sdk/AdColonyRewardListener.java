// Stand-in for the AdColony SDK's AdColonyRewardListener: receives the rewards of rewarded zones.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
