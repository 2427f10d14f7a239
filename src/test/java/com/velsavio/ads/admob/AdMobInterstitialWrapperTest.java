/*
 * Walks one AdMobInterstitialWrapper through load, click, show, a failed load and destruction,
 * checking its readiness and the engine calls it reports with network name "Google". Private
 * fields read by reflection reach the ad request that load built.
 */
package com.velsavio.ads.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdMobInterstitialWrapperTest {
    private static final String PREFIX = "AdMobInterstitialWrapper.";

    @Test
    public void loadShowFailAndDetach() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        AdMobInterstitialWrapper wrapper = new AdMobInterstitialWrapper(1L, "unit");
        wrapper.load(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.isReady());
        assertEquals("Google", Engine.last(PREFIX + "onInterstitialLoaded").arg(0));
        Map<?, ?> extras = (Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(wrapper, "interstitial"), "request"), "networkExtras");
        // After load(true), the request's AdMobAdapter extras carry npa "1", AdMob's flag for
        // non-personalized ads.
        assertEquals("1", ((Bundle) extras.get(AdMobAdapter.class)).getString("npa"));

        AdListener listener = (AdListener) ReflectionHelpers.getField(wrapper, "interstitialListener");
        // Leaving the application is what the wrapper reports as a click.
        listener.onAdLeftApplication();
        assertEquals("Google", Engine.last(PREFIX + "onInterstitialClicked").arg(0));
        wrapper.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Google", Engine.last(PREFIX + "onInterstitialShown").arg(0));
        // A single idle after show yields both shown and dismissed, and the ad is used up
        // afterwards.
        assertEquals("Google", Engine.last(PREFIX + "onInterstitialDismissed").arg(0));
        assertFalse(wrapper.isReady());

        wrapper.load(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Error code 3 is reported with reason "UNKNOWN" and a message that carries the number.
        listener.onAdFailedToLoad(3);
        assertEquals(Arrays.asList("UNKNOWN", "Google AdMob Interstitial failed to load with error: 3"),
                Engine.last(PREFIX + "onInterstitialLoadFailed").args);
        assertFalse(wrapper.isReady());

        Engine.clear();
        wrapper.load(false);
        // Only the first posted task runs before nativeDestroyed; the empty record after the final
        // idle means nothing was reported once the wrapper was destroyed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        wrapper.nativeDestroyed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Engine.calls().isEmpty());
    }
}
