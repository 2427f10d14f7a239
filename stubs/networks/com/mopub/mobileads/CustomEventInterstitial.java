// Stand-in for the MoPub SDK's CustomEventInterstitial: the base of the network class that fills
// an interstitial; its class name names the network.
package com.mopub.mobileads;

public abstract class CustomEventInterstitial {
}
