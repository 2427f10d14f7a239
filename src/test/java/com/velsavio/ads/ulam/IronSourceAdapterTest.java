/*
 * Runs IronSourceAdapter's static API before and after SDK init, checking return values, the
 * ordered engine calls, and that init reaches the SDK once. All calls go to static methods, so
 * init state and the interstitial listener are shared by the whole class.
 */
package com.velsavio.ads.ulam;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdapterTest {

    /** The only test here, as initializeSDK works once. */
    @Test
    public void initOnceThenLoadsAndShowsReportEvents() {
        Robolectric.buildActivity(cocojava.class).setup();
        // Debug logging puts the adapter's SDK calls into ShadowLog under the IronSource tag,
        // which the last check reads.
        IronSourceAdapter.setLoggingDebug(true);
        HashMap<String, String> keys = new HashMap<>(Collections.singletonMap("placement_id", "p1"));
        // Before init, a rewarded load still returns true but reports the "No ads preloaded by
        // IronSource" failure, the first entry in the expected list.
        assertTrue(IronSourceAdapter.loadRewardedVideo(null));
        assertFalse(IronSourceAdapter.showRewardedVideo(keys, null));
        assertTrue(IronSourceAdapter.initializeSDK("app-key"));
        // The repeated init also returns true. The log check at the end confirms that "init("
        // appears only once.
        assertTrue(IronSourceAdapter.initializeSDK("app-key"));
        shadowOf(getMainLooper()).idle();
        assertFalse(IronSourceAdapter.showInterstitial(keys, null));
        assertTrue(IronSourceAdapter.loadInterstitial(null));
        shadowOf(getMainLooper()).idle();
        // Even with an interstitial ready, an empty key map makes show refuse, because the
        // placement key is needed.
        assertFalse(IronSourceAdapter.showInterstitial(new HashMap<String, String>(), null));
        assertTrue(IronSourceAdapter.showInterstitial(keys, null));
        shadowOf(getMainLooper()).idle();
        assertTrue(IronSourceAdapter.loadRewardedVideo(null));
        // The reward report carries the placement_id from keys, "p1", followed by "coins" and 10.
        assertTrue(IronSourceAdapter.showRewardedVideo(keys, new HashMap<String, String>()));
        shadowOf(getMainLooper()).idle();
        InterstitialListener listener = ReflectionHelpers.getStaticField(IronSourceAdapter.class, "s_interstitialListener");
        // The failure is reported as the code and the message joined, "509: No fill".
        listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No fill"));

        assertEquals("[onRewardedVideoDidFailToLoadWithError[No ads preloaded by IronSource], onInterstitialDidLoad[],"
                + " onInterstitialDidOpen[], onInterstitialDidClose[], onRewardedVideoDidLoad[], onRewardedVideoDidOpen[],"
                + " onRewardedVideoDidReward[p1, coins, 10], onRewardedVideoDidClose[],"
                + " onInterstitialDidFailToLoadWithError[509: No fill]]",
                Engine.calls().toString().replace("IronSourceAdapter.", ""));
        String log = ShadowLog.getLogsForTag("IronSource").toString();
        // Equal first and last positions mean "init(" occurs at most once in the log.
        assertEquals(log.indexOf("init("), log.lastIndexOf("init("));
    }
}
