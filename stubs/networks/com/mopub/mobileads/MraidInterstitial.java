// Stand-in for the MoPub SDK's MraidInterstitial: MoPub's own interstitial, which fills requests
// on an ordinary day.
package com.mopub.mobileads;

public class MraidInterstitial extends CustomEventInterstitial {
}
