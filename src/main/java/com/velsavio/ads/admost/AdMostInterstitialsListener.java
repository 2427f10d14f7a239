/*
 * Forwards the AdMost interstitial callbacks of one ad unit to native methods, tagging each with
 * the ad unit given to the constructor and with the network the SDK reports.
 */
package com.velsavio.ads.admost;

import admost.sdk.listener.AdMostAdListener;

/**
 * Class that implements the admost listener interface in order to report
 * Admost's interstitial updates to the native layer.
 */
public class AdMostInterstitialsListener implements AdMostAdListener
{
    /**
     * Load failures come with only an error code, so they are reported under this network name.
     */
    private static final String UNKNOWN_NETWORK = "UNKNOWN";
    private String adUnit;

    public AdMostInterstitialsListener(String adUnit)
    {
        this.adUnit = adUnit;
    }

    @Override
    public void onReady(String network, int videoDuration)
    {
        // The video duration is not passed on.
        onInterstitialLoaded(adUnit, network);
    }

    @Override
    public void onFail(int errorCode)
    {
        // The code is turned into text, e.g. 400 becomes "Interstitial load failed with error
        // code: 400".
        onInterstitialLoadFailed(adUnit, UNKNOWN_NETWORK, "Interstitial load failed with error code: " + errorCode);
    }

    @Override
    public void onDismiss(String network)
    {
        onInterstitialDismissed(adUnit, network);
    }

    @Override
    public void onShown(String network)
    {
        onInterstitialShown(adUnit, network);
    }

    @Override
    public void onComplete(String network)
    {
        //Interstitial completion is not reported ( there is no reward )
        //So this callback is not used
    }

    @Override
    public void onClicked(String network)
    {
        onInterstitialClicked(adUnit, network);
    }

    /**
     * Implemented on the native side; each receives the ad unit and network name, and failures
     * also receive an error text.
     */
    public native static void onInterstitialLoaded(String adUnit, String network);
    public native static void onInterstitialShowFailed(String adUnit, String network, String error);
    public native static void onInterstitialLoadFailed(String adUnit, String network, String error);
    public native static void onInterstitialShown(String adUnit, String network);
    public native static void onInterstitialClicked(String adUnit, String network);
    public native static void onInterstitialDismissed(String adUnit, String network);

}
