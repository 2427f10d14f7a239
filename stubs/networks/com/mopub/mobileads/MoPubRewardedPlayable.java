// Stand-in for the MoPub SDK's MoPubRewardedPlayable: MoPub's own rewarded video, which fills
// requests on an ordinary day.
package com.mopub.mobileads;

public class MoPubRewardedPlayable extends CustomEventRewardedVideo {
}
