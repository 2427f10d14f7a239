/*
 * Checks the shared IronSource initialize. Consent, user id and segment are applied before init,
 * init runs once per ad format, and a second initialize with other arguments returns true but
 * changes nothing. Activity pause and resume are forwarded to the SDK. The debug log under the
 * IronSource tag is compared in full, so the expected string also fixes the order of calls.
 */
package com.velsavio.ads.ironsource;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.velsavio.nativeJNI.cocojava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IronSourceWrapperTest {

    /** Init (with a segment; without one in IronSourceRewardedVideosWrapperTest): once only. */
    @Test
    public void initializeOnceWithSegmentConsentUserIdAndDebugLog() {
        ActivityController<cocojava> controller =
                Robolectric.buildActivity(cocojava.class).setup();
        IronSourceWrapper.setLoggingDebug(true);
        IronSourceWrapper.setUserTargetedAdsConsent(true);
        IronSourceWrapper.setUserId("player-7");
        HashMap<String, String> values = new HashMap<>();
        // Seven values go over the segment limit of five, which adds the warning line seen in the
        // log.
        for (int i = 0; i < 7; i++) {
            values.put("k" + i, "v" + i);
        }
        assertTrue(IronSourceWrapper.initialize("app-key", "whales", values));
        // The second initialize still returns true, but the log holds init calls only for app-key,
        // so its arguments were ignored.
        assertTrue(IronSourceWrapper.initialize("other-key", "", null));
        assertTrue(IronSourceWrapper.sdkInitialized());
        shadowOf(getMainLooper()).idle();
        // The resume from setup plus this pause and resume give the onResume, onPause, onResume
        // tail of the log.
        controller.pause().resume();

        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IronSource")) {
            log.add(item.msg);
        }
        // Five of the seven custom values reach the segment.
        assertEquals("[1 - setConsent(true), 1 - setDynamicUserId(player-7), IronSource only supports 5 custom"
                + " values per segment!, 1 - setSegment(whales {k0=v0, k1=v1, k2=v2, k3=v3, k4=v4}),"
                + " 1 - init(app-key, [REWARDED_VIDEO]), 1 - init(app-key, [INTERSTITIAL]), 1 - init(app-key, [BANNER]),"
                + " 1 - onResume, 1 - onPause, 1 - onResume]", log.toString());
    }
}
