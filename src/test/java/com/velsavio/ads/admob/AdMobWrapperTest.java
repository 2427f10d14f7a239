/*
 * Checks that AdMobWrapper.init returns at once but only finishes on the main looper, and that a
 * single consent call reaches each mediation network's own consent setting. A log listener
 * captures IronSource messages, because its consent shows up only there; the other networks are
 * read from their fields by reflection, or from MoPub's log.
 */
package com.velsavio.ads.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.mopub.common.MoPub;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.metadata.MetaData;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.Vungle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdMobWrapperTest {
    @Test
    public void initConsentAndUserId() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        final List<String> ironSourceLog = new ArrayList<String>();
        IronSource.setLogListener(new LogListener() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel) {
                ironSourceLog.add(message);
            }
        });
        // Consent is set right after init, before initialization completes, and is still applied
        // to every network.
        assertTrue(AdMobWrapper.init("app", "mopub-unit"));
        AdMobWrapper.setUserTargetedAdsConsent(true);
        // Nothing reports initialized until the posted work runs at the idle below.
        assertFalse(AdMobWrapper.isInitialized());
        assertNull(Engine.last("AdMobWrapper.onSDKInitialized"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdMobWrapper.isInitialized());
        assertNotNull(Engine.last("AdMobWrapper.onSDKInitialized"));
        assertEquals(true, ReflectionHelpers.getStaticField(MobileAds.class, "initialized"));
        assertTrue(MoPub.isSdkInitialized());

        assertTrue(ShadowLog.getLogsForTag("MoPub").toString().contains("Consent granted"));
        // AdColony receives consent as the string "1" and is marked as subject to GDPR.
        assertEquals("1", ReflectionHelpers.getField(AdColonyMediationAdapter.getAppOptions(), "gdprConsentString"));
        assertTrue(ReflectionHelpers.<Boolean>getField(AdColonyMediationAdapter.getAppOptions(), "gdprRequired"));
        assertTrue(ironSourceLog.contains("setConsent(true)"));
        assertEquals(true, ReflectionHelpers.getStaticField(Tapjoy.class, "s_subjectToGDPR"));
        assertEquals("1", ReflectionHelpers.getStaticField(Tapjoy.class, "s_userConsent"));
        assertEquals(true, ((Map<?, ?>) ReflectionHelpers.getStaticField(MetaData.class, "s_committed")).get("gdpr.consent"));
        assertEquals(Vungle.Consent.OPTED_IN, ReflectionHelpers.getStaticField(VungleConsent.class, "consentStatus"));

        // The user ID is set before the rewarded wrapper is initialized, yet it ends up on the
        // rewarded ad that wrapper loads.
        AdMobWrapper.setUserId("player");
        AdMobRewardedVideosWrapper.init();
        AdMobRewardedVideosWrapper.load("unit", "data", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player", ReflectionHelpers.getField(ReflectionHelpers.getStaticField(AdMobRewardedVideosWrapper.class, "rewardedVideoAd"), "userId"));
    }
}
