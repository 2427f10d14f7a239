/*
 * Exercises UnityAdsAdapter's static API: a load before init, a repeated init, loads answered by
 * readiness, shows, and the finish states fed to its listener. The listener is read from a private
 * static field, so finish callbacks can be sent with chosen placement ids and states.
 */
package com.velsavio.ads.ulam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsAdapterTest {

    /** The engine calls of UnityAdsAdapter, apart from the screen's. */
    private static String calls() {
        return Engine.calls().stream().filter(c -> c.owner.equals("UnityAdsAdapter"))
                .collect(Collectors.toList()).toString();
    }

    /** Init once, loads answer readiness, show rules, finish states. */
    @Test
    public void unityAnswersReadinessAndFinishStates() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Engine.clear();
        // Before init, a load still returns true but reports "No ads preloaded by Unity" as an
        // interstitial load failure.
        assertTrue(UnityAdsAdapter.loadInterstitial("vi"));
        assertFalse(UnityAdsAdapter.showInterstitial("vi"));
        assertTrue(UnityAdsAdapter.initializeSDK("game"));
        looper.idle();
        assertTrue(UnityAdsAdapter.initializeSDK("game"));
        // The repeated init posts nothing to the main looper.
        assertTrue(looper.isIdle());

        assertTrue(UnityAdsAdapter.loadInterstitial("vi"));
        // Each load is answered with a did-load report, as the expected list shows.
        assertTrue(UnityAdsAdapter.loadRewardedVideo("vr"));
        assertTrue(UnityAdsAdapter.showInterstitial("vi"));
        assertTrue(UnityAdsAdapter.showRewardedVideo("vr", "title"));
        // For both formats, each show is expected to report open, then a reward with an empty type
        // and amount 0, then close.
        looper.idle();
        Field field = UnityAdsAdapter.class.getDeclaredField("s_adListener");
        field.setAccessible(true);
        IUnityAdsListener listener = (IUnityAdsListener) field.get(null);
        // SKIPPED on the rewarded placement reports a close with no reward.
        listener.onUnityAdsFinish("vr", UnityAds.FinishState.SKIPPED);
        // ERROR reports a fail-to-show for the format of the given placement id: "vi" for
        // interstitial, "vr" for rewarded video.
        listener.onUnityAdsFinish("vi", UnityAds.FinishState.ERROR);
        listener.onUnityAdsFinish("vr", UnityAds.FinishState.ERROR);
        String reward = " UnityAdsAdapter.onRewardedVideoDidReward[, 0],";
        assertEquals("[UnityAdsAdapter.onInterstitialDidFailToLoadWithError[No ads preloaded by Unity],"
                + " UnityAdsAdapter.onInterstitialDidLoad[], UnityAdsAdapter.onRewardedVideoDidLoad[],"
                + " UnityAdsAdapter.onInterstitialDidOpen[]," + reward + " UnityAdsAdapter.onInterstitialDidClose[],"
                + " UnityAdsAdapter.onRewardedVideoDidOpen[]," + reward + " UnityAdsAdapter.onRewardedVideoDidClose[],"
                + " UnityAdsAdapter.onRewardedVideoDidClose[],"
                + " UnityAdsAdapter.onInterstitialDidFailToShowWithError[UnityAds Interstitial Failed to show],"
                + " UnityAdsAdapter.onRewardedVideoDidFailToShowWithError[UnityAds Rewarded Video Failed to show]]",
                calls());
    }
}
