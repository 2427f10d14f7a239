// Stand-in for the Google Mobile Ads SDK's AdListener: the events of a banner or interstitial,
// each doing nothing unless the listener overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}

    public void onAdClicked() {}
}
