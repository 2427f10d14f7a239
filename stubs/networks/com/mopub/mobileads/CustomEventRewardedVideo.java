// Stand-in for the MoPub SDK's CustomEventRewardedVideo: the base of the network class that fills
// a rewarded video; its class name names the network.
package com.mopub.mobileads;

public abstract class CustomEventRewardedVideo {
}
