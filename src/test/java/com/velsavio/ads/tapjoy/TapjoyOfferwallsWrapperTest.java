/*
 * Checks the Tapjoy offerwall wrapper. The user id set before connect reaches Tapjoy, load is
 * refused until connected, and a second initialize returns true without posting more work. Load,
 * show and placement listener events are then reported in order. Only calls owned by the wrapper
 * are compared, so screen-related engine calls are ignored. The placement and listener are read
 * from the wrapper's static fields to fire click, reward and request callbacks directly.
 */
package com.velsavio.ads.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TapjoyOfferwallsWrapperTest {
    /** The engine calls of TapjoyOfferwallsWrapper, apart from the screen's. */
    private static String calls() {
        // Keeps the recorded calls whose owner is the wrapper and prints them in the same form as
        // Engine.calls().
        return Engine.calls().stream().filter(c -> c.owner.equals("TapjoyOfferwallsWrapper"))
                .collect(Collectors.toList()).toString();
    }


    /** Connect once, user id, load and show rules, events and no inventory. */
    @Test
    public void offerwallConnectsLoadsShowsAndReports() throws Exception {
        Robolectric.buildActivity(cocojava.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Engine.clear();
        TapjoyOfferwallsWrapper.setUserId("u1");
        // Load before initialize returns false and reports nothing.
        assertFalse(TapjoyOfferwallsWrapper.load("wall"));
        assertTrue(TapjoyOfferwallsWrapper.initialize("key"));
        looper.idle();
        // The second initialize answers at once and leaves the looper idle, so no second connect
        // was posted.
        assertTrue(TapjoyOfferwallsWrapper.initialize("key"));
        assertTrue(looper.isIdle());
        assertEquals("u1", ReflectionHelpers.getStaticField(Tapjoy.class, "s_userId"));

        assertTrue(TapjoyOfferwallsWrapper.load("wall"));
        TapjoyOfferwallsWrapper.show();
        looper.idle();
        // Across both loads and shows, the expected list holds two load successes for wall and a
        // single shown and closed pair.
        TapjoyOfferwallsWrapper.load("other");
        looper.idle();
        TapjoyOfferwallsWrapper.show();
        looper.idle();
        TJPlacementListener listener = (TJPlacementListener) ReflectionHelpers.getStaticField(TapjoyOfferwallsWrapper.class, "s_placementListener");
        TJPlacement placement = (TJPlacement) ReflectionHelpers.getStaticField(TapjoyOfferwallsWrapper.class, "s_placement");
        listener.onClick(placement);
        // A reward is reported with its currency name and amount, here gems 5.
        listener.onRewardRequest(placement, null, "gems", 5);
        // The shown content is used up, so a request answered now has no content.
        listener.onRequestSuccess(placement);
        assertEquals("[TapjoyOfferwallsWrapper.callSDKInitializedCallback[],"
                + " TapjoyOfferwallsWrapper.onOfferwallLoadSuccess[wall, Tapjoy],"
                + " TapjoyOfferwallsWrapper.onOfferwallLoadSuccess[wall, Tapjoy],"
                + " TapjoyOfferwallsWrapper.onOfferwallShown[wall, Tapjoy],"
                + " TapjoyOfferwallsWrapper.onOfferwallClosed[wall, Tapjoy],"
                + " TapjoyOfferwallsWrapper.onOfferwallClicked[wall, Tapjoy],"
                + " TapjoyOfferwallsWrapper.onOfferwallRewarded[wall, Tapjoy, gems, 5],"
                + " TapjoyOfferwallsWrapper.onOfferwallLoadFailure[wall, Tapjoy,"
                + " Tapjoy does not have Ad Inventory for this Offerwall]]", calls());
    }
}
