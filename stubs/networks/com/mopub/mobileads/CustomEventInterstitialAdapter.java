// Stand-in for the MoPub SDK's CustomEventInterstitialAdapter: holds the network class that filled
// an interstitial.
package com.mopub.mobileads;

class CustomEventInterstitialAdapter {
    private final CustomEventInterstitial customEventInterstitial;

    CustomEventInterstitialAdapter(CustomEventInterstitial customEventInterstitial) {
        this.customEventInterstitial = customEventInterstitial;
    }
}
