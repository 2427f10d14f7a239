/*
 * Checks that MoPub rewarded load and show fail with explanatory messages until the SDK is
 * initialized. Once it is, a show with nothing loaded reports VIDEO_NOT_AVAILABLE, and a load
 * followed by a show reports success, start, a reward of coins 10 and close. There is only one
 * test because the SDK is initialized once.
 */
package com.velsavio.ads.mopub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoPubRewardedVideosWrapperTest {

    /** Rewarded: the only test here, as the SDK is initialized once. */
    @Test
    public void refusedBeforeSdkReadyThenLoadShowAndReward() {
        Robolectric.buildActivity(cocojava.class).setup();
        assertTrue(MoPubRewardedVideosWrapper.init());
        // Before MoPubWrapper.init, both calls fail at once with network MoPub and a message
        // asking for initialization first.
        MoPubRewardedVideosWrapper.load("rv", "kw", "player-7");
        MoPubRewardedVideosWrapper.show("rv", "data");
        MoPubWrapper.init("app-unit");
        shadowOf(getMainLooper()).idle();
        // After init but before any load, the playback error is reported with network UNKNOWN and
        // VIDEO_NOT_AVAILABLE.
        MoPubRewardedVideosWrapper.show("rv", "data");
        shadowOf(getMainLooper()).idle();
        MoPubRewardedVideosWrapper.load("rv", "kw", "player-7");
        shadowOf(getMainLooper()).idle();
        MoPubRewardedVideosWrapper.show("rv", "data");
        shadowOf(getMainLooper()).idle();
        assertEquals("[onRewardedVideoLoadFailure[rv, MoPub, MoPub SDK is not initialized! Initialize it before loading"
                + " an ad.], onRewardedVideoPlaybackError[rv, MoPub, MoPub SDK is not initialized! Initialize it before"
                + " showing an ad.], MoPubWrapper.onSDKInitialized[], onRewardedVideoPlaybackError[rv, UNKNOWN,"
                + " VIDEO_NOT_AVAILABLE], onRewardedVideoLoadSuccess[rv, MoPub], onRewardedVideoStarted[rv, MoPub],"
                + " onRewardedVideoCompleted[rv, MoPub, coins, 10], onRewardedVideoClosed[rv, MoPub]]",
                Engine.calls().toString().replace("MoPubRewardedVideosWrapper.", ""));
    }
}
