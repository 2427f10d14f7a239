/*
 * Checks that TapjoyAdapter holds loads made before connecting and replays them once init
 * finishes. It also checks that one placement listener serves both formats and reports each event
 * under the right one. The adapter's placement fields are read directly, by name and by object
 * identity.
 */
package com.velsavio.ads.ulam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapjoy.TJPlacementListener;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TapjoyAdapterTest {

    /** The engine calls of TapjoyAdapter, apart from the screen's. */
    private static String calls() {
        return Engine.calls().stream().filter(c -> c.owner.equals("TapjoyAdapter"))
                .collect(Collectors.toList()).toString();
    }

    /** Loads replayed on connect, show rules, events told apart, no inventory. */
    @Test
    public void tapjoyReplaysLoadsAndTellsFormatsApart() {
        Robolectric.buildActivity(cocojava.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Cleared after activity setup, so calls() starts with the adapter's own reports.
        Engine.clear();
        TapjoyAdapter adapter = new TapjoyAdapter("tj");
        assertTrue(adapter.loadInterstitial("i1"));
        // A second interstitial load before init replaces the first, so only "i2" is requested
        // after connecting.
        adapter.loadInterstitial("i2");
        adapter.loadRewardedVideo("r1");
        assertTrue(adapter.initializeSDK("key"));
        looper.idle();
        assertEquals("i2", adapter.interstitialAd.getName());
        assertEquals("r1", adapter.rewardedVideoAd.getName());
        // One listener receives events for both placements, and the adapter tells them apart by
        // the placement object passed in.
        TJPlacementListener listener = adapter.adListener;
        listener.onClick(adapter.interstitialAd);
        listener.onClick(adapter.rewardedVideoAd);
        // A reward request on the interstitial placement is ignored. Only the rewarded video's
        // request on the next line produces onRewardedVideoDidReward.
        listener.onRewardRequest(adapter.interstitialAd, null, "coins", 5);
        listener.onRewardRequest(adapter.rewardedVideoAd, null, "coins", 5);
        assertTrue(adapter.showInterstitial());
        assertTrue(adapter.showRewardedVideo());
        looper.idle();
        // The shown interstitial is used up, so another show refuses until a new load.
        assertFalse(adapter.showInterstitial());

        // The request is sent but not answered yet, then answered with no content.
        adapter.loadInterstitial("i3");
        // Runs only the task that sends the request and leaves it unanswered, so show still
        // refuses.
        looper.runOneTask();
        assertFalse(adapter.showInterstitial());
        // A success with no content clears the placement and reports the no-inventory failure.
        listener.onRequestSuccess(adapter.interstitialAd);
        assertNull(adapter.interstitialAd);
        looper.idle();
        assertEquals("[TapjoyAdapter.onInterstitialDidLoad[tj], TapjoyAdapter.onRewardedVideoDidLoad[tj],"
                + " TapjoyAdapter.onInterstitialDidClick[tj], TapjoyAdapter.onRewardedVideoDidClick[tj],"
                + " TapjoyAdapter.onRewardedVideoDidReward[tj, coins, 5],"
                + " TapjoyAdapter.onInterstitialDidOpen[tj], TapjoyAdapter.onInterstitialDidClose[tj],"
                + " TapjoyAdapter.onRewardedVideoDidOpen[tj], TapjoyAdapter.onRewardedVideoDidClose[tj],"
                + " TapjoyAdapter.onInterstitialDidFailToLoadWithError[tj,"
                + " Tapjoy does not have Ad Inventory for this Interstitial]]", calls());
    }
}
