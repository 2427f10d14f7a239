/*
 * Checks the MoPub init path. A second init returns true but initialization is reported only once.
 * Consent set before init is applied during it, and consent changed afterwards is applied at once.
 * The activity lifecycle that happened before init is replayed to the SDK. The debug log under the
 * MoPub tag is compared in full, which fixes the order of these steps.
 */
package com.velsavio.ads.mopub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MoPubWrapperTest {

    /** Init: the only test here, as init works once. */
    @Test
    public void initOnceAppliesStoredConsentAndReplaysLifecycle() {
        ActivityController<cocojava> controller =
                Robolectric.buildActivity(cocojava.class).setup();
        MoPubWrapper.setLoggingDebug(true);
        MoPubWrapper.setUserTargetedAdsConsent(false);
        assertTrue(MoPubWrapper.init("unit"));
        // A repeated init still returns true without starting a second initialization, so
        // onSDKInitialized is recorded once.
        assertTrue(MoPubWrapper.init("unit"));
        assertFalse(MoPubWrapper.isInitialized());
        shadowOf(getMainLooper()).idle();
        assertTrue(MoPubWrapper.isInitialized());
        assertEquals(1, Engine.calls("MoPubWrapper.onSDKInitialized").size());
        MoPubWrapper.setUserTargetedAdsConsent(true);
        controller.pause().resume();

        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoPub")) {
            log.add(item.msg);
        }
        // onCreate, onStart and onResume come after the initialized line, replayed from the
        // activity that was already set up before init.
        assertEquals("[SDK initialized with ad unit unit, Consent revoked, onCreate, onStart, onResume,"
                + " Consent granted, onPause, onResume]", log.toString());
    }
}
