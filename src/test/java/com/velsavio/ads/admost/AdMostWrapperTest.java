package com.velsavio.ads.admost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import admost.sdk.base.AdMost;
import admost.sdk.listener.AdMostAdListener;
import android.os.Looper;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import java.lang.reflect.Field;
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

    static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    @Test
    public void initWithConsentAndUserIdThenInterstitial() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        AdMostWrapper.setUserTargetedAdsConsent(true);
        AdMostWrapper.setUserId("player");
        assertFalse(AdMostWrapper.init(""));
        assertTrue(AdMostWrapper.init("key"));
        assertFalse(AdMostWrapper.isInitialized());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdMostWrapper.isInitialized());
        assertNotNull(Engine.last("AdMostWrapper.onSDKInitialized"));
        assertEquals("player", field(AdMost.getInstance(), "userId"));
        Object config = field(AdMost.getInstance(), "configuration");
        assertEquals(true, field(config, "subjectToGDPR"));
        assertEquals(true, field(config, "userConsent"));
        AdMostWrapper.setUserTargetedAdsConsent(false);
        assertEquals(false, field(field(AdMostWrapper.class, "s_adMostConfiguration"), "userConsent"));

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
        assertFalse(AdMostInterstitialsWrapper.show("zone"));

        Map<?, ?> ads = (Map<?, ?>) field(AdMostInterstitialsWrapper.class, "s_interstitialContainer");
        AdMostAdListener listener = ReflectionHelpers.getField(ads.get("zone"), "listener");
        listener.onClicked("ADMOST");
        assertEquals(Arrays.asList("zone", "ADMOST"), Engine.last(PREFIX + "onInterstitialClicked").args);
        listener.onFail(5);
        assertEquals(Arrays.asList("zone", "UNKNOWN", "Interstitial load failed with error code: 5"),
                Engine.last(PREFIX + "onInterstitialLoadFailed").args);
    }
}
