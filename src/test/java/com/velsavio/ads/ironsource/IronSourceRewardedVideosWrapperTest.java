/*
 * Exercises the IronSource rewarded video wrapper after the shared initialize, done here without a
 * segment. It checks that load is refused before init and that a show reports availability and
 * reward callbacks to the engine in SDK order. It also checks that each show passes only its own
 * server parameters. The listener held by the wrapper is then fired directly to check the
 * show-failure report. It is a single test because initialization only works once.
 */
package com.velsavio.ads.ironsource;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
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
public class IronSourceRewardedVideosWrapperTest {

    /** Rewarded (after an initialize without a segment): the only test, as init works once. */
    @Test
    public void availabilityLoadAndShowWithFreshServerParameters() {
        Robolectric.buildActivity(cocojava.class).setup();
        // Debug logging writes the SDK calls under the IronSource tag, and the checks below read
        // that log.
        IronSourceWrapper.setLoggingDebug(true);
        // Before any initialize, load returns false.
        assertFalse(IronSourceRewardedVideosWrapper.load("rv"));
        // An empty segment with null custom values leads to no setSegment entry in the log checked
        // later.
        IronSourceWrapper.initialize("app-key", "", null);
        assertTrue(IronSourceRewardedVideosWrapper.init("app-key"));
        shadowOf(getMainLooper()).idle();
        // Initialization reports the SDK callback, then an availability change to true with
        // network UNKNOWN.
        assertEquals("[IronSourceRewardedVideosWrapper.callSDKInitializedCallback[], IronSourceRewardedVideosWrapper"
                + ".onRewardedVideoHasChangedAvailability[UNKNOWN, true]]", Engine.calls().toString());
        assertTrue(IronSourceRewardedVideosWrapper.load("rv"));

        Engine.clear();
        // One show runs the whole sequence: open, start, availability false, end, a reward of
        // coins 10 for placement rv and close. A fresh initialized callback with availability true
        // follows.
        IronSourceRewardedVideosWrapper.show("rv", new HashMap<>(Collections.singletonMap("a", "1")));
        shadowOf(getMainLooper()).idle();
        assertEquals("[onRewardedVideoDidOpen[UNKNOWN], onRewardedVideoDidStart[UNKNOWN],"
                + " onRewardedVideoHasChangedAvailability[UNKNOWN, false], onRewardedVideoDidEnd[UNKNOWN],"
                + " onDidReceiveRewardForPlacement[UNKNOWN, rv, coins, 10], onRewardedVideoDidClose[UNKNOWN],"
                + " callSDKInitializedCallback[], onRewardedVideoHasChangedAvailability[UNKNOWN, true]]",
                Engine.calls().toString().replace("IronSourceRewardedVideosWrapper.", ""));
        // The parameters of the earlier show are cleared.
        IronSourceRewardedVideosWrapper.show("rv", new HashMap<>(Collections.singletonMap("b", "2")));
        // The log proves setSegment was never called and that the second show passed {b=2}.
        String log = ShadowLog.getLogsForTag("IronSource").toString();
        assertFalse(log.contains("setSegment"));
        assertTrue(log.contains("setRewardedVideoServerParameters({b=2})"));

        RewardedVideoListener listener = ReflectionHelpers.getStaticField(IronSourceRewardedVideosWrapper.class, "listener");
        // A show failure is reported with network UNKNOWN and only the error message; the code 520
        // is not passed on.
        listener.onRewardedVideoAdShowFailed(new IronSourceError(520, "Expired"));
        assertEquals("[UNKNOWN, Expired]",
                Engine.last("IronSourceRewardedVideosWrapper.onRewardedVideoDidFailToShowWithError").args.toString());
    }
}
