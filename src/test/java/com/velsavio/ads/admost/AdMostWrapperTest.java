/*
 * Drives the AdMost wrapper under Robolectric. Consent and user id are set before init, and init
 * only finishes once the main looper runs; the stored values are then read back from the SDK
 * instance. The interstitial part loads, shows and dismisses one zone. It then fires click and
 * failure callbacks straight on the listener kept in the wrapper's container and checks the engine
 * call each one produces. Every asynchronous step needs the main looper idled before its result is
 * visible.
 */
package com.velsavio.ads.admost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import admost.sdk.base.AdMost;
import admost.sdk.listener.AdMostAdListener;
import android.os.Looper;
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
public class AdMostWrapperTest {
    private static final String PREFIX = "AdMostInterstitialsListener.";


    @Test
    public void initWithConsentAndUserIdThenInterstitial() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        AdMostWrapper.setUserTargetedAdsConsent(false);
        AdMostWrapper.setUserId("player");
        // An empty app key is refused with false and a non-empty one is accepted. Initialization
        // only completes after the looper runs, so isInitialized is still false right after the
        // call.
        assertFalse(AdMostWrapper.init(""));
        assertTrue(AdMostWrapper.init("key"));
        assertFalse(AdMostWrapper.isInitialized());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdMostWrapper.isInitialized());
        assertNotNull(Engine.last("AdMostWrapper.onSDKInitialized"));
        assertEquals("player", ReflectionHelpers.getField(AdMost.getInstance(), "userId"));
        Object config = ReflectionHelpers.getField(AdMost.getInstance(), "configuration");
        // Consent given before init ends up in the SDK configuration: GDPR applies, and consent is
        // false as set at the start.
        assertEquals(true, ReflectionHelpers.getField(config, "subjectToGDPR"));
        assertEquals(false, ReflectionHelpers.getField(config, "userConsent"));
        // Consent changed after init is written to the SDK instance itself rather than its
        // configuration.
        AdMostWrapper.setUserTargetedAdsConsent(true);
        assertEquals(true, ReflectionHelpers.getField(AdMost.getInstance(), "userConsent"));
        assertEquals(true, ReflectionHelpers.getField(AdMost.getInstance(), "subjectToGDPR"));

        // An empty zone id is refused, and show fails for a zone that was never loaded.
        assertFalse(AdMostInterstitialsWrapper.load(""));
        assertFalse(AdMostInterstitialsWrapper.show("zone"));
        assertTrue(AdMostInterstitialsWrapper.load("zone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("zone", "ADMOST"), Engine.last(PREFIX + "onInterstitialLoaded").args);
        assertTrue(AdMostInterstitialsWrapper.isReady("zone"));
        assertTrue(AdMostInterstitialsWrapper.show("zone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("zone", "ADMOST"), Engine.last(PREFIX + "onInterstitialShown").args);
        assertEquals(Arrays.asList("zone", "ADMOST"), Engine.last(PREFIX + "onInterstitialDismissed").args);
        // A dismissed interstitial is used up, so showing the same zone again fails until it is
        // reloaded.
        assertFalse(AdMostInterstitialsWrapper.show("zone"));

        // The container is keyed by zone id and each entry holds its listener. Firing that
        // listener directly covers click and failure callbacks that the load and show flow above
        // never triggers.
        Map<?, ?> ads = (Map<?, ?>) ReflectionHelpers.getStaticField(AdMostInterstitialsWrapper.class, "s_interstitialContainer");
        AdMostAdListener listener = ReflectionHelpers.getField(ads.get("zone"), "listener");
        listener.onClicked("ADMOST");
        assertEquals(Arrays.asList("zone", "ADMOST"), Engine.last(PREFIX + "onInterstitialClicked").args);
        // A failure code is reported with network UNKNOWN and a message built from the code, here
        // 5.
        listener.onFail(5);
        assertEquals(Arrays.asList("zone", "UNKNOWN", "Interstitial load failed with error code: 5"),
                Engine.last(PREFIX + "onInterstitialLoadFailed").args);
    }
}
