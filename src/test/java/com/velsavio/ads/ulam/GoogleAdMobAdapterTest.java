/*
 * Checks that GoogleAdMobAdapter initializes the SDK once across instances, and how it reports
 * loads, shows, events and failures for interstitials and rewarded videos. Load failures are faked
 * by calling the adapter's listeners through reflection. Engine.last picks the newest recorded
 * call of a name, so each step checks its own report.
 */
package com.velsavio.ads.ulam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdMobAdapterTest {
    private static final String PREFIX = "GoogleAdMobAdapter.";


    /**
     * Runs every task posted to the main looper, which is where the adapter's load and show
     * callbacks arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initOnceLoadShowEventsAndFailures() throws Exception {
        cocojava activity = Robolectric.buildActivity(cocojava.class).setup().get();
        GoogleAdMobAdapter adapter = new GoogleAdMobAdapter("g1");
        GoogleAdMobAdapter other = new GoogleAdMobAdapter("g2");
        // Both instances report success, but only the first registers itself in the activity's
        // listeners list.
        assertTrue(adapter.initializeSDK("app"));
        assertTrue(other.initializeSDK("app"));
        List<?> listeners = (List<?>) ReflectionHelpers.getField(activity, "listeners");
        assertTrue(listeners.contains(adapter));
        assertFalse(listeners.contains(other));

        assertFalse(adapter.showInterstitial());
        adapter.loadInterstitial("inter", true);
        idle();
        assertEquals("g1", Engine.last(PREFIX + "onInterstitialDidLoad").arg(0));
        // Loading again while an interstitial is already loaded produces no second
        // onInterstitialDidLoad, as the count below shows.
        adapter.loadInterstitial("inter", true);
        idle();
        assertEquals(1, Engine.calls(PREFIX + "onInterstitialDidLoad").size());
        assertTrue(adapter.showInterstitial());
        idle();
        assertNotNull(Engine.last(PREFIX + "onInterstitialDidOpen"));
        assertNotNull(Engine.last(PREFIX + "onInterstitialDidClose"));
        adapter.loadInterstitial("inter", false);
        idle();
        ((AdListener) ReflectionHelpers.getField(adapter, "interstitialListener")).onAdFailedToLoad(2);
        assertEquals(Arrays.asList("g1", "Google AdMob Interstitial failed to load with error:2"),
                Engine.last(PREFIX + "onInterstitialDidFailToLoadWithError").args);
        // The failed load leaves no interstitial ready, so show refuses.
        assertFalse(adapter.showInterstitial());

        assertFalse(adapter.showRewardedVideo("video", "user"));
        adapter.loadRewardedVideo("video", "user", false);
        idle();
        assertEquals("g1", Engine.last(PREFIX + "onRewardedVideoDidLoad").arg(0));
        assertTrue(adapter.showRewardedVideo("video", "user"));
        idle();
        assertNotNull(Engine.last(PREFIX + "onRewardedVideoDidOpen"));
        // The reward arrives after the adapter id as type "coins" and amount 10.
        assertEquals(Arrays.asList("g1", "coins", 10), Engine.last(PREFIX + "onRewardedVideoDidReward").args);
        assertNotNull(Engine.last(PREFIX + "onRewardedVideoDidClose"));
        adapter.loadRewardedVideo("video", "user", false);
        idle();
        ((RewardedVideoAdListener) ReflectionHelpers.getField(adapter, "rewardedVideoListener")).onRewardedVideoAdFailedToLoad(4);
        assertEquals(Arrays.asList("g1", "Google AdMob RewardedVideo failed to load with error:4"),
                Engine.last(PREFIX + "onRewardedVideoDidFailToLoadWithError").args);
        // Rewarded video follows the same rule: a failed load leaves nothing to show.
        assertFalse(adapter.showRewardedVideo("video", "user"));
    }
}
