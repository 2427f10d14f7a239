// Stand-in for the Facebook Audience Network SDK's RewardData: the user id and custom data sent with
// a rewarded video's server-side reward.
package com.facebook.ads;

public class RewardData {
    private final String userId;
    private final String customData;

    public RewardData(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }
}
