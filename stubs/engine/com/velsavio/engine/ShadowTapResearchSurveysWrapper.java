// Engine stand-in: records what the Java layer hands to the game engine through this
// class's native methods. Generated from its native declarations; see Engine.
package com.velsavio.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velsavio.ads.tapresearch.TapResearchSurveysWrapper", isInAndroidSdk = false)
public class ShadowTapResearchSurveysWrapper {
    @Implementation
    protected static void onSurveyShown(String placement, String network) {
        Engine.record("TapResearchSurveysWrapper", "onSurveyShown", placement, network);
    }

    @Implementation
    protected static void onSurveyLoadSuccess(String placement, String network) {
        Engine.record("TapResearchSurveysWrapper", "onSurveyLoadSuccess", placement, network);
    }

    @Implementation
    protected static void onSurveyLoadFailure(String placement, String network, String error) {
        Engine.record("TapResearchSurveysWrapper", "onSurveyLoadFailure", placement, network, error);
    }

    @Implementation
    protected static void onSurveyRewarded(String placement, String network, String reward, int value) {
        Engine.record("TapResearchSurveysWrapper", "onSurveyRewarded", placement, network, reward, value);
    }

    @Implementation
    protected static void onSurveyClosed(String placement, String network) {
        Engine.record("TapResearchSurveysWrapper", "onSurveyClosed", placement, network);
    }
}
