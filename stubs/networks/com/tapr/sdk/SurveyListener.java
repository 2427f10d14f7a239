// Stand-in for the TapResearch SDK's SurveyListener: the survey wall opening and closing.
package com.tapr.sdk;

public interface SurveyListener {
    void onSurveyWallOpened();

    void onSurveyWallDismissed();
}
