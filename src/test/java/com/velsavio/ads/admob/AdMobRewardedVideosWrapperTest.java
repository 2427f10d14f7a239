/*
 * Checks the static rewarded-video wrapper. Showing with nothing loaded fails, loading while an ad
 * is ready reports success only once, and a shown ad reports its start, a reward and its close. A
 * new load after showing succeeds again.
 */
package com.velsavio.ads.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobRewardedVideosWrapperTest {
    private static final String PREFIX = "AdMobRewardedVideosWrapper.";

    @Test
    public void showWithoutAdFailsThenLoadOnceShowAndReward() {
        Robolectric.buildActivity(cocojava.class).setup();
        AdMobRewardedVideosWrapper.init();
        AdMobRewardedVideosWrapper.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("UNKNOWN", "AdMob mediation has no ad loaded!"),
                Engine.last(PREFIX + "onRewardedVideoPlayFailure").args);

        AdMobRewardedVideosWrapper.load("unit", "data", false);
        shadowOf(Looper.getMainLooper()).idle();
        // A second load of the same unit while an ad is already loaded adds no success call.
        AdMobRewardedVideosWrapper.load("unit", "data", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Engine.calls(PREFIX + "onRewardedVideoLoadSuccess").size());
        assertEquals("AdMob", Engine.last(PREFIX + "onRewardedVideoLoadSuccess").arg(0));

        AdMobRewardedVideosWrapper.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AdMob", Engine.last(PREFIX + "onRewardedVideoStarted").arg(0));
        // The reward name and amount are passed on after the network name.
        assertEquals(Arrays.asList("AdMob", "coins", 10), Engine.last(PREFIX + "onRewardedVideoCompleted").args);
        assertEquals("AdMob", Engine.last(PREFIX + "onRewardedVideoClosed").arg(0));

        AdMobRewardedVideosWrapper.load("unit", "data", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing used up the ad, so this load counts as a new success.
        assertEquals(2, Engine.calls(PREFIX + "onRewardedVideoLoadSuccess").size());
    }
}
