// Stand-in for the TapResearch SDK's TRPlacement: a placement code of -1 marks an invalid placement.
// showSurveyWall opens the wall, pays for a completed survey through the SDK's reward listener and
// closes it, posted on the main looper.
package com.tapr.sdk;

import android.os.Handler;
import android.os.Looper;

public class TRPlacement {
    private static final String CURRENCY = "coins";
    private static final int SURVEY_REWARD = 10;

    private final String placementIdentifier;
    private final int placementCode;
    private final boolean surveyWallAvailable;

    public TRPlacement(String placementIdentifier, int placementCode, boolean surveyWallAvailable) {
        this.placementIdentifier = placementIdentifier;
        this.placementCode = placementCode;
        this.surveyWallAvailable = surveyWallAvailable;
    }

    public String getPlacementIdentifier() {
        return placementIdentifier;
    }

    public int getPlacementCode() {
        return placementCode;
    }

    public boolean isSurveyWallAvailable() {
        return surveyWallAvailable;
    }

    /**
     * The wall opens, pays a fixed reward and closes at once, even when no surveys are available.
     */
    public void showSurveyWall(final SurveyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSurveyWallOpened();
                TapResearch.getInstance().reward(new TRReward(placementIdentifier, CURRENCY, SURVEY_REWARD));
                listener.onSurveyWallDismissed();
            }
        });
    }
}
