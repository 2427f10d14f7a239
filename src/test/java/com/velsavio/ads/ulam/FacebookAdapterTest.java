/*
 * Drives a FacebookAdapter through SDK init and through loading and showing both ad formats on a
 * Robolectric activity, then compares the exact sequence of engine calls it reports. SDK events
 * are faked by calling the adapter's listener directly through reflection. The main looper is
 * idled after each load or show, so posted callbacks run before the next step.
 */
package com.velsavio.ads.ulam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterTest {
    /** The engine calls of FacebookAdapter, apart from the screen's. */
    private static String calls() {
        // The list's toString gives the bracketed, comma-separated form that the expected string
        // in the test is written in.
        return Engine.calls().stream().filter(c -> c.owner.equals("FacebookAdapter"))
                .collect(Collectors.toList()).toString();
    }


    /** Init, load/show/events of both formats, current ad only, invalidated ad dropped. */
    @Test
    public void facebookLoadsShowsAndReports() throws Exception {
        Activity activity = Robolectric.buildActivity(cocojava.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Cleared after the activity is set up, so the record starts with the adapter's first
        // report.
        Engine.clear();
        FacebookAdapter adapter = new FacebookAdapter("fb");
        assertTrue(adapter.initializeSDK());
        // Init is checked two ways: by the return value and by the SDK's static initialized flag,
        // read through reflection.
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(AudienceNetworkAds.class, "s_initialized"));

        // Nothing is loaded yet, so show refuses.
        assertFalse(adapter.showInterstitial());
        assertTrue(adapter.loadInterstitial("pi"));
        assertTrue(adapter.loadRewardedVideo("pr"));
        looper.idle();
        InterstitialAdListener listener = (InterstitialAdListener) ReflectionHelpers.getField(adapter, "interstitialListener");
        // This click is on a fresh InterstitialAd, not the adapter's current one, so it is
        // ignored. Only the next line's click appears as onInterstitialDidClick.
        listener.onAdClicked(new InterstitialAd(activity, "pi"));
        listener.onAdClicked((Ad) ReflectionHelpers.getField(adapter, "interstitial"));
        assertTrue(adapter.showInterstitial());
        // Read before the show, because once the closed video is destroyed the field holds the
        // next one.
        Ad shown = (Ad) ReflectionHelpers.getField(adapter, "rewardedVideo");
        assertTrue(adapter.showRewardedVideo("u1", "data"));
        looper.idle();
        assertTrue(ReflectionHelpers.<Boolean>getField(shown, "destroyed"));

        // A closed rewarded video is destroyed and makes room for the next one, which is dropped
        // once invalidated.
        adapter.loadRewardedVideo("pr");
        looper.idle();
        // An hour of looper time invalidates the loaded rewarded video. The show below then fails
        // with the invalidated error instead of opening.
        looper.idleFor(Duration.ofHours(1));
        assertFalse(adapter.showRewardedVideo("u1", "data"));
        adapter.loadRewardedVideo("pr");
        looper.idle();
        String loaded = "FacebookAdapter.onRewardedVideoDidLoad[fb]";
        // The reward is reported with an empty type and an amount of 0, written as "[fb, , 0]".
        assertEquals("[FacebookAdapter.onInterstitialDidLoad[fb], " + loaded + ","
                + " FacebookAdapter.onInterstitialDidClick[fb],"
                + " FacebookAdapter.onInterstitialDidOpen[fb], FacebookAdapter.onInterstitialDidClose[fb],"
                + " FacebookAdapter.onRewardedVideoDidOpen[fb], FacebookAdapter.onRewardedVideoDidReward[fb, , 0],"
                + " FacebookAdapter.onRewardedVideoDidClose[fb], " + loaded + ","
                + " FacebookAdapter.onRewardedVideoDidFailToShowWithError[fb,"
                + " Trying to show a Facebook Rewarded Video that has been invalidated!], " + loaded + "]",
                calls());
    }
}
