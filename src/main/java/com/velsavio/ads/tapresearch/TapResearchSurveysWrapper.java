/*
 * Connects the TapResearch survey wall to native callbacks. initialize configures the SDK with the
 * API key, applies any stored user id, and creates the lifecycle listener and the reward listener
 * once. The lifecycle listener attaches the reward listener while the activity is resumed and
 * detaches it on pause, and rewards are forwarded to native onSurveyRewarded. load asks for a
 * placement and reports success or failure. show opens the wall of the last valid placement and
 * relays open and dismiss events.
 */
package com.velsavio.ads.tapresearch;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.RewardListener;
import com.tapr.sdk.SurveyListener;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TRReward;
import com.tapr.sdk.TapResearch;

public class TapResearchSurveysWrapper {
    private final static String ERROR_NO_SURVEYS_FOUND = "No Surveys were found for this user";
    private final static String ERROR_INVALID_PLACEMENT = "The placement is not valid";
    private final static String TAPRESEARCH_NETWORK = "TapResearch";

    private static boolean s_initialized;
    private static String s_userId;
    private static TRPlacement s_placement;
    private static TapResearchActivityListener s_activityListener;

    private static RewardListener rewardListener;

    private static native void onSurveyShown(String placement, String network);

    private static native void onSurveyLoadSuccess(String placement, String network);

    private static native void onSurveyLoadFailure(String placement, String network, String error);

    private static native void onSurveyRewarded(String placement, String network, String reward, int value);

    private static native void onSurveyClosed(String placement, String network);

    /**
     * onResume attaches rewardListener only once until onPause detaches it, so rewards are not
     * delivered while paused.
     */
    private static class TapResearchActivityListener extends AbstractActivityListener
    {
        private boolean ignoreNextResume = false;

        @Override
        public void onResume() {
            if (!ignoreNextResume) {
                ignoreNextResume = true;
                TapResearch.getInstance().setRewardListener(rewardListener);
            }
        }

        @Override
        public void onPause() {
            ignoreNextResume = false;
            TapResearch.getInstance().setRewardListener(null);
        }
    }

    /**
     * Always returns true. Repeated calls configure the SDK again but create the listeners only
     * once.
     */
    public static boolean initialize(String appId, String apiKey) {
        TapResearch.configure(apiKey, Velsavio.getActivity());

        if (s_userId != null) {
            TapResearch.getInstance().setUniqueUserIdentifier(s_userId);
        }

        if (s_activityListener == null) {
            s_activityListener = new TapResearchActivityListener(); 
            Velsavio.addListener(s_activityListener);
            // The activity is already running, so replay start and resume
            s_activityListener.onStart();
            // On the first initialize this runs before rewardListener is created, so it attaches
            // null. The listener is attached directly below.
            s_activityListener.onResume();
        }

        if (rewardListener == null) {
            rewardListener = new RewardListener()
            {
                @Override
                public void onDidReceiveReward(final TRReward reward)
                {
                    onSurveyRewarded(reward.getPlacementIdentifier(),
                            TAPRESEARCH_NETWORK,
                            reward.getCurrencyName(),
                            reward.getRewardAmount());
                }
            };
            TapResearch.getInstance().setRewardListener(rewardListener);
        }

        s_initialized = true;

        return true;
    }

    /**
     * If called before initialize, the id is stored and initialize applies it.
     */
    public static void setUserId(String userId) {
        s_userId = userId;
        if (s_initialized)
            TapResearch.getInstance().setUniqueUserIdentifier(s_userId);
    }

    /**
     * The result is asynchronous. Only a placement whose code is not -1 replaces s_placement, so a
     * failed load keeps any earlier valid placement for show.
     */
    public static void load(final String placementIdentifier) {
        TapResearch.getInstance().initPlacement(placementIdentifier, new PlacementListener() {
            @Override
            public void onPlacementReady(TRPlacement placement) {
                // -1 marks an invalid placement
                if (placement.getPlacementCode() != -1) {
                    s_placement = placement;
                    if (s_placement.isSurveyWallAvailable()) {
                        onSurveyLoadSuccess(placementIdentifier, TAPRESEARCH_NETWORK);
                    } else {
                        onSurveyLoadFailure(placementIdentifier, TAPRESEARCH_NETWORK, ERROR_NO_SURVEYS_FOUND);
                    }
                } else {
                    onSurveyLoadFailure(placementIdentifier, TAPRESEARCH_NETWORK, ERROR_INVALID_PLACEMENT);
                }
            }
        });
    }

    /**
     * Does nothing until a valid placement has been loaded. The callbacks read s_placement when
     * they fire, so if a later load replaces it, they report the newer identifier.
     */
    public static void show() {
        if (s_placement != null) {
            s_placement.showSurveyWall(new SurveyListener(){
                @Override
                public void onSurveyWallOpened(){
                    onSurveyShown(s_placement.getPlacementIdentifier(), TAPRESEARCH_NETWORK);
                }
                @Override
                public void onSurveyWallDismissed(){
                    onSurveyClosed(s_placement.getPlacementIdentifier(), TAPRESEARCH_NETWORK);
                }
            });
        }
    }

}
