// Stand-in for the MoPub SDK's RewardedAdData: which network class holds the video loaded for
// each ad unit.
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

class RewardedAdData {
    private final Map<String, CustomEventRewardedVideo> customEvents =
            new HashMap<String, CustomEventRewardedVideo>();

    CustomEventRewardedVideo getCustomEvent(String adUnitId) {
        return customEvents.get(adUnitId);
    }

    void put(String adUnitId, CustomEventRewardedVideo customEvent) {
        customEvents.put(adUnitId, customEvent);
    }

    void remove(String adUnitId) {
        customEvents.remove(adUnitId);
    }
}
