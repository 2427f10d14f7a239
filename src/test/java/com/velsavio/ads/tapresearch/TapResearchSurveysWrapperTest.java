/*
 * Checks the TapResearch survey wrapper. The user id set before initialize reaches the TapResearch
 * instance, and a load reports success. Each show opens and closes the survey wall, and a reward
 * of coins 10 is reported only when the activity was resumed at show time. Placement callbacks
 * fired straight on the SDK listener report load failures for an invalid placement and for one
 * without surveys. Only calls owned by the wrapper are compared.
 */
package com.velsavio.ads.tapresearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TapResearch;
import com.velsavio.engine.Engine;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TapResearchSurveysWrapperTest {

    /** The engine calls of TapResearchSurveysWrapper, apart from the screen's. */
    private static String calls() {
        return Engine.calls().stream().filter(c -> c.owner.equals("TapResearchSurveysWrapper"))
                .collect(Collectors.toList()).toString();
    }

    /** Initialize, load answers, survey wall events, rewards only while resumed. */
    @Test
    public void surveysLoadShowAndReward() {
        ActivityController<cocojava> activity =
                Robolectric.buildActivity(cocojava.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Engine.clear();
        TapResearchSurveysWrapper.setUserId("u1");
        assertTrue(TapResearchSurveysWrapper.initialize("app", "key"));
        assertEquals("u1", ReflectionHelpers.getField(TapResearch.getInstance(), "userIdentifier"));

        TapResearchSurveysWrapper.load("p1");
        looper.idle();
        // A show while resumed reports shown, rewarded and closed.
        TapResearchSurveysWrapper.show();
        looper.idle();
        // While paused, the survey still opens and closes, but no reward is reported.
        activity.pause();
        TapResearchSurveysWrapper.show();
        looper.idle();
        // After resuming, rewards are reported again.
        activity.resume();
        TapResearchSurveysWrapper.show();
        looper.idle();
        PlacementListener listener = ReflectionHelpers.getField(TapResearch.getInstance(), "placementListener");
        // The first placement yields the failure "The placement is not valid" and the second "No
        // Surveys were found for this user".
        listener.onPlacementReady(new TRPlacement("p1", -1, true));
        listener.onPlacementReady(new TRPlacement("p1", 0, false));
        String opened = "TapResearchSurveysWrapper.onSurveyShown[p1, TapResearch], ";
        String rewarded = "TapResearchSurveysWrapper.onSurveyRewarded[p1, TapResearch, coins, 10], ";
        String closed = "TapResearchSurveysWrapper.onSurveyClosed[p1, TapResearch], ";
        assertEquals("[TapResearchSurveysWrapper.onSurveyLoadSuccess[p1, TapResearch], "
                + opened + rewarded + closed + opened + closed + opened + rewarded + closed
                + "TapResearchSurveysWrapper.onSurveyLoadFailure[p1, TapResearch, The placement is not valid], "
                + "TapResearchSurveysWrapper.onSurveyLoadFailure[p1, TapResearch,"
                + " No Surveys were found for this user]]", calls());
    }
}
