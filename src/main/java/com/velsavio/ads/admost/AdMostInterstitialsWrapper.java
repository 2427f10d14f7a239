/*
 * Keeps one AdMostInterstitial per ad unit, created on its first load and reused afterwards, with
 * an AdMostInterstitialsListener bound to that ad unit. load queues creation and refresh on the
 * AndroidUi context and returns as soon as they are queued. show and isReady read the map on the
 * caller's thread, so before the queued load has run they treat the ad unit as unknown. show
 * queues display only when the SDK reports the ad as loaded.
 */
package com.velsavio.ads.admost;

import admost.sdk.AdMostInterstitial;

import android.util.Log;

import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

import java.util.concurrent.ConcurrentHashMap;

public class AdMostInterstitialsWrapper
{
    private final static String TAG = "MCAds - AdMost Int";
    // Filled on the UI thread and read from the caller's thread.
    private static ConcurrentHashMap<String, AdMostInterstitial> s_interstitialContainer = new ConcurrentHashMap<String, AdMostInterstitial>();

    public static boolean load(final String adUnit)
    {
        // A null or empty ad unit is rejected with false, and nothing is queued.
        if (adUnit == null || adUnit.isEmpty())
        {
            Log.d(TAG, "AdUnit is empty, please provide a valid adUnit");
            return false;
        }

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
        {
            @Override
            public void run()
            {
                AdMostInterstitial interstitial;
                // On reuse, the listener created on the first load stays bound, so its callbacks
                // keep the same ad unit.
                if (s_interstitialContainer.containsKey(adUnit))
                {
                    // Reuse the interstitial already stored for this ad unit
                    interstitial = s_interstitialContainer.get(adUnit);
                }
                else
                {
                    // Add new interstitial inside dictionary
                    AdMostInterstitialsListener listener = new AdMostInterstitialsListener(adUnit);
                    interstitial = new AdMostInterstitial(Velsavio.getActivity(), adUnit , listener);
                    s_interstitialContainer.put(adUnit, interstitial);
                }

                // 'autoLoad' is passed as the refreshAd parameter and is kept false
                interstitial.refreshAd(false);
            }
        });

        // True only means the request was queued; the load result reaches native code through the
        // listener.
        return true;
    }

    public static boolean show(final String adUnit)
    {
        if (adUnit == null || adUnit.isEmpty())
        {
            Log.d(TAG, "AdUnit is empty, please provide a valid adUnit");
            return false;
        }

        if (s_interstitialContainer.containsKey(adUnit))
        {
            final AdMostInterstitial interstitial = s_interstitialContainer.get(adUnit);

            // Readiness is checked at call time, while the ad itself is shown later on the
            // AndroidUi context.
            if (isReady(adUnit))
            {
                Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitial.show();
                    }
                });

                return true;
            }
            else
            {
                Log.e(TAG, "Error: Interstitial for adUnit: " + adUnit + " is not yet loaded - can't show!");
            }
        }
        else
        {
            Log.e(TAG, "Error: Interstitial for adUnit: " + adUnit + " has not been created yet - can't show!");
        }

        return false;
    }

    public static boolean isReady(final String adUnit)
    {
        if (adUnit == null || adUnit.isEmpty())
        {
            Log.d(TAG, "AdUnit is empty, please provide a valid adUnit");
            return false;
        }

        final boolean isReady;
        if (s_interstitialContainer.containsKey(adUnit))
        {
            // Entries are only ever added in this class, never removed, so get after containsKey
            // finds the interstitial.
            isReady = s_interstitialContainer.get(adUnit).isLoaded();
        }
        else
        {
            isReady = false;
        }

        return isReady;
    }
}
