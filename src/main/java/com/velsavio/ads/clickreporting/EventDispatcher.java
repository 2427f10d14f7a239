/*
 * Fans out Android application lifecycle events to a static set of ActivityLifecycleCallback
 * objects. registerForApplicationEvents registers once with Velsavio and, on API 14 and up, with
 * the Application of Velsavio.getActivity(). The detector and component callbacks then pass
 * started and paused activities and configuration changes to every callback added through
 * addDirectActivitiesCallbacks. The set and the flag are static and shared by all callers, so
 * callbacks can be added before or after registration.
 */
package com.velsavio.ads.clickreporting;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;

import java.util.HashSet;
import java.util.Set;

public class EventDispatcher extends AbstractActivityListener {

    /**
     * The only instance, since the constructor is private; it is both the Velsavio listener and
     * the outer object the inner detector needs.
     */
    private static EventDispatcher instance = new EventDispatcher();
    private static boolean s_registeredForEvents = false;

    /**
     * A HashSet, so adding the same callback object twice keeps one entry, and the delivery order
     * is unspecified. Nothing in this class removes entries.
     */
    private static HashSet<ActivityLifecycleCallback> directActivityCallbacks = new HashSet<>();
    public interface ActivityLifecycleCallback {
        void onActivityStarted(Activity activity);
        void onActivityPaused(Activity activity);
        void onConfigurationChanged(Configuration newConfig);
    }

    private EventDispatcher() {
    }

    /**
     * Idempotent: the flag makes every call after the first return at once. Velsavio.getActivity()
     * must return an activity on the first call.
     */
    public static void registerForApplicationEvents() {
        if (s_registeredForEvents) {
            return;
        }
        Velsavio.addListener(instance);

        // Activity lifecycle callbacks and ComponentCallbacks2 on Application exist only from API
        // 14, so below that no ActivityLifecycleCallback ever fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Application app = Velsavio.getActivity().getApplication();
            // The detector is an inner (non-static) class, so it must be built through an outer
            // instance.
            app.registerActivityLifecycleCallbacks(instance.new BackgroundForegroundDetector());
            app.registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Configuration changes carry no activity, so callbacks must track the current
                    // activity themselves.
                    for (ActivityLifecycleCallback c : directActivityCallbacks) {
                        c.onConfigurationChanged(newConfig);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        s_registeredForEvents = true;
    }

    public static void addDirectActivitiesCallbacks(ActivityLifecycleCallback directActivityCallback) {
        directActivityCallbacks.add(directActivityCallback);
    }

    private class BackgroundForegroundDetector implements Application.ActivityLifecycleCallbacks {

        private Set<Activity> activeActivities = new HashSet<>();

        BackgroundForegroundDetector() {
            Activity parent = Velsavio.getActivity();
            activeActivities.add(parent);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A started event for any activity of the app is forwarded, whether or not it belongs
            // to Velsavio.
            for (ActivityLifecycleCallback c : directActivityCallbacks) {
                c.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallback c : directActivityCallbacks) {
                c.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
