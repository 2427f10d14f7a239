/*
 * Checks MoPub interstitials created per native reference number. Each wrapper owns its own ad and
 * reports events with that number and network MoPub. Loading one wrapper does not make the other
 * ready, and showing uses up readiness. Listener methods called directly are reported too. A
 * native destroy frees only that wrapper's ad, while destroying the activity frees every remaining
 * one.
 */
package com.velsavio.ads.mopub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoPubInterstitialWrapperTest {

    /** Interstitials: one per native reference, named by the network that filled it. */
    @Test
    public void loadShowEventsAndDestroyPerReference() {
        ActivityController<cocojava> controller =
                Robolectric.buildActivity(cocojava.class).setup();
        // Both wrappers use the same ad unit id but references 7 and 8, so their events and ads
        // can be told apart.
        MoPubInterstitialWrapper first = new MoPubInterstitialWrapper(7L, "unit");
        MoPubInterstitialWrapper second = new MoPubInterstitialWrapper(8L, "unit");
        shadowOf(getMainLooper()).idle();
        first.load();
        shadowOf(getMainLooper()).idle();
        assertTrue(first.isReady());
        assertFalse(second.isReady());
        first.show();
        shadowOf(getMainLooper()).idle();
        // Once shown and dismissed, the interstitial is no longer ready.
        assertFalse(first.isReady());
        MoPubInterstitial ad = ReflectionHelpers.getField(first, "interstitial");
        // The wrapper is itself the listener, so callbacks are called on it directly; the failure
        // carries the code name NO_FILL.
        first.onInterstitialClicked(ad);
        first.onInterstitialFailed(ad, MoPubErrorCode.NO_FILL);
        assertEquals("[onInterstitialLoaded[7, MoPub], onInterstitialShown[7, MoPub], onInterstitialDismissed[7, MoPub],"
                + " onInterstitialClicked[7, MoPub], onInterstitialLoadFailed[7, MoPub, NO_FILL]]",
                Engine.calls().toString().replace("MoPubInterstitialWrapper.", ""));

        // nativeDestroyed releases only this wrapper's ad, once the looper runs.
        first.nativeDestroyed();
        shadowOf(getMainLooper()).idle();
        assertNull(ReflectionHelpers.getField(first, "interstitial"));
        assertNotNull(ReflectionHelpers.getField(second, "interstitial"));
        // Destroying the activity releases the ad of every wrapper still alive.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        assertNull(ReflectionHelpers.getField(second, "interstitial"));
    }
}
