/*
 * Checks the AdColony adapter across interstitial and rewarded formats. Consent, the GDPR flag and
 * the user id set beforehand end up in the app options given to AdColony. Both zones load and
 * show, and listener callbacks are reported per zone. Rewards are reported only when marked
 * successful, a loaded interstitial stops being showable after an hour of looper time, and a
 * no-fill request is reported as a load failure. Only calls owned by the adapter are compared, in
 * order.
 */
package com.velsavio.ads.ulam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdColonyAdapterTest {
    /** The engine calls of AdColonyAdapter, apart from the screen's. */
    private static String calls() {
        return Engine.calls().stream().filter(c -> c.owner.equals("AdColonyAdapter"))
                .collect(Collectors.toList()).toString();
    }


    /** Options, init, load/show/events of both formats, rewards earned only, expiry and no fill. */
    @Test
    public void adColonyLoadsShowsAndReports() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Engine.clear();
        AdColonyAdapter.setUserTargetedAdsConsent(true);
        AdColonyAdapter.setIsUserGDPRProtected(true);
        AdColonyAdapter.setUserId("u1");
        AdColonyAdapter adapter = new AdColonyAdapter("native");
        // The zone list names the interstitial zone zi and the rewarded zone zr used below.
        assertTrue(adapter.initializeSDK("app", new String[] {"zi", "zr"}));
        AdColonyAppOptions options = ReflectionHelpers.getStaticField(AdColony.class, "s_appOptions");
        // Consent true becomes the consent string "1", and the GDPR flag becomes gdprRequired
        // true.
        assertEquals("1", ReflectionHelpers.getField(options, "gdprConsentString"));
        assertTrue(ReflectionHelpers.<Boolean>getField(options, "gdprRequired"));
        assertEquals("u1", ReflectionHelpers.getField(options, "userId"));

        // Showing before any load returns false and reports nothing.
        assertFalse(adapter.showInterstitial("zi"));
        assertTrue(adapter.loadInterstitial("zi"));
        assertTrue(adapter.loadRewardedVideo("zr"));
        looper.idle();
        // Each format has its own listener field; the rewarded one doubles as the reward listener,
        // as the casts below show.
        AdColonyInterstitialListener interstitials =
                (AdColonyInterstitialListener) ReflectionHelpers.getField(adapter, "interstitialListener");
        AdColonyInterstitialListener rewarded =
                (AdColonyInterstitialListener) ReflectionHelpers.getField(adapter, "rewardedVideoListener");
        interstitials.onClicked((AdColonyInterstitial) ReflectionHelpers.getField(adapter, "interstitialAd"));
        rewarded.onClicked((AdColonyInterstitial) ReflectionHelpers.getField(adapter, "rewardedVideoAd"));
        ((AdColonyRewardListener) rewarded).onReward(new AdColonyReward("coins", 5, true));
        ((AdColonyRewardListener) rewarded).onReward(new AdColonyReward("coins", 5, false));
        assertTrue(adapter.showInterstitial("zi"));
        // Each show reports open then close for its zone once the looper runs.
        assertTrue(adapter.showRewardedVideo("zr", "u1"));
        looper.idle();
        // The shown rewarded video is used up, so a second show returns false.
        assertFalse(adapter.showRewardedVideo("zr", "u1"));

        adapter.loadInterstitial("zi");
        looper.idle();
        // After an hour of looper time the reloaded interstitial can no longer be shown, so show
        // returns false and adds no call.
        looper.idleFor(Duration.ofHours(1));
        assertFalse(adapter.showInterstitial("zi"));
        // A no-fill callback becomes onInterstitialDidFailToLoadWithError with the message
        // "AdColony Interstitial no fill".
        interstitials.onRequestNotFilled(new AdColonyZone());
        assertEquals("[AdColonyAdapter.onInterstitialDidLoad[zi], AdColonyAdapter.onRewardedVideoDidLoad[zr],"
                + " AdColonyAdapter.onInterstitialDidClick[zi], AdColonyAdapter.onRewardedVideoDidClick[zr],"
                + " AdColonyAdapter.onRewardedVideoDidReward[zr, coins, 5],"
                + " AdColonyAdapter.onInterstitialDidOpen[zi], AdColonyAdapter.onInterstitialDidClose[zi],"
                + " AdColonyAdapter.onRewardedVideoDidOpen[zr], AdColonyAdapter.onRewardedVideoDidClose[zr],"
                + " AdColonyAdapter.onInterstitialDidLoad[zi],"
                + " AdColonyAdapter.onInterstitialDidFailToLoadWithError[zi, AdColony Interstitial no fill]]",
                calls());
    }
}
