/*
 * Lays a transparent full-screen view over activities whose class name is in a fixed list of ad
 * activity names, and passes each touch on it to native code through onClick. The constructor
 * hooks into EventDispatcher. The overlay is added when a listed activity starts and removed when
 * it pauses, and it is rebuilt on a configuration change so that its size follows the new screen.
 * currentActivity is static and shared by every tracker, while each instance holds only its latest
 * overlay view.
 */
package com.velsavio.ads.clickreporting;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class GestureSignalTracker {

    /**
     * Compared with getLocalClassName(), which keeps the full name for classes outside the app's
     * own package, so entries must be fully qualified.
     */
    private static final String MOPUB_ACTIVITY = "com.mopub.mobileads.MoPubActivity";
    private static final String MOPUB_MRAID_ACTIVITY = "com.mopub.mobileads.MraidActivity";
    private static final String MOPUB_REWARDED_MRAID_ACTIVITY = "com.mopub.mobileads.RewardedMraidActivity";
    private static final String MOPUB_MRAID_VIDEO_PLAYER_ACTIVITY = "com.mopub.mobileads.MraidVideoPlayerActivity";

    private static final String VUNGLE_ACTIVITY = "com.vungle.warren.ui.VungleActivity";
    private static final String FACEBOOK_ACTIVITY = "com.facebook.ads.AudienceNetworkActivity";

    private static final String ADMOB_ACTIVITY = "com.google.android.gms.ads.AdActivity";
    private static final String IRONSOURCE_ACTIVITY = "com.ironsource.sdk.controller.ControllerActivity";
    private static final String UNITY_ADS_ACTIVITY = "com.unity3d.services.ads.adunit.AdUnitActivity";

    private static final String TAPJOY_ACTIVITY = "com.tapjoy.TJAdUnitActivity";

    private static final String ADCOLONY_ACTIVITY = "com.adcolony.sdk.AdColonyInterstitialActivity";


    private View gestureTrackingView;

    /**
     * Static, so all trackers share it; it is cleared when any activity pauses, listed or not.
     */
    private static Activity currentActivity;


    private ArrayList<String> supportedActivities = new ArrayList<>(Arrays.asList(
                    MOPUB_ACTIVITY,
                    MOPUB_MRAID_ACTIVITY,
                    MOPUB_REWARDED_MRAID_ACTIVITY,
                    MOPUB_MRAID_VIDEO_PLAYER_ACTIVITY,
                    VUNGLE_ACTIVITY,
                    FACEBOOK_ACTIVITY,
                    ADMOB_ACTIVITY,
                    IRONSOURCE_ACTIVITY,
                    UNITY_ADS_ACTIVITY,
                    TAPJOY_ACTIVITY,
                    ADCOLONY_ACTIVITY
            ));

    public GestureSignalTracker() {
        // Registration is idempotent, but each tracker instance adds its own callback, so every
        // instance reacts to the same events.
        EventDispatcher.registerForApplicationEvents();
        EventDispatcher.addDirectActivitiesCallbacks(new EventDispatcher.ActivityLifecycleCallback() {
            @Override
            public void onActivityStarted(final Activity activity) {
                addClickAreaViewOnTop(activity);
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                removeClickAreaViewFromTop(activity);
                currentActivity = null;
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Removing and then adding again builds new layout params from the new screen
                // size; for example, after rotating from 1080x1920 the overlay becomes 1920x1080.
                if (currentActivity != null) {
                    removeClickAreaViewFromTop(currentActivity);
                    addClickAreaViewOnTop(currentActivity);
                }
            }
        });
    }

    private void addClickAreaViewOnTop(final Activity activity) {
        if (shouldActOnActivity(activity.getLocalClassName())) {
            View view = new View(activity);
            view.setBackgroundColor(Color.TRANSPARENT);

            // The full display size, including system bars on API 17 and up, so the overlay covers
            // the whole screen.
            Point size = getScreenSize(activity);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size.x, size.y);
            params.leftMargin = 0;
            view.setLayoutParams(params);
            view.setAlpha(0);

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The size is read again at each touch, because the orientation may have
                    // changed since the overlay was made.
                    Point realSize = getScreenSize(activity);

                    // Report coordinates in portrait orientation
                    if (realSize.x < realSize.y) {
                        // In landscape the axes are swapped; on a 1920x1080 screen, a touch at
                        // x=1500, y=300 is passed as (300, 1500).
                        onClick(motionEvent.getX(), motionEvent.getY());
                    } else {
                        onClick(motionEvent.getY(), motionEvent.getX());
                    }

                    // Returning false leaves the event unconsumed by this listener.
                    return false;
                }
            });

            // addContentView puts the view after the existing content, above it in drawing order.
            activity.addContentView(view, view.getLayoutParams());

            // Only the latest overlay is kept, and removal works only through this field.
            gestureTrackingView = view;
        }
    }

    private Point getScreenSize(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            d.getRealSize(realSize);
        } else {
            d.getSize(realSize);
        }
        return realSize;
    }

    private void removeClickAreaViewFromTop(final Activity activity) {
        if (shouldActOnActivity(activity.getLocalClassName())) {
            // The field is cleared only when the view was attached; a view that has no parent
            // stays referenced.
            if (gestureTrackingView != null) {
                ViewGroup parent = (ViewGroup) gestureTrackingView.getParent();
                if (parent != null) {
                    parent.removeView(gestureTrackingView);
                    gestureTrackingView = null;
                }
            }
        }
    }

    private boolean shouldActOnActivity(String activityName) {
        return supportedActivities.contains(activityName);
    }

    /**
     * Implemented in native code; it is called on the thread that delivers the touch.
     */
    private static native void onClick(float top, float left);
}
