/*
 * Initializes IronSource once for the rewarded video, interstitial and banner ad units, and
 * forwards activity pause and resume to it. initialize sets an optional user segment on the
 * caller's thread, then queues the SDK init, a lifecycle listener and a debug-build integration
 * check to the UI thread. The initialized flag is set before that queued work runs, and
 * sdkInitialized reports this flag. User id, consent and logging are passed straight to the SDK on
 * the caller's thread.
 */
package com.velsavio.ads.ironsource;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

import java.util.HashMap;
import java.util.Map;

public class IronSourceWrapper {

    private static boolean initialized;
    private static boolean userConsentGDPR;
    private static IronSourceLogListener logListener;

    public static synchronized boolean initialize(final String appKey, String segmentName, HashMap<String, String> customValues) {
        if (initialized) {
            return true;
        }
        initialized = true;

        // With an empty segment name no segment is set, and customValues is ignored.
        if (!segmentName.isEmpty()) {
            IronSourceSegment segment = new IronSourceSegment();
            segment.setSegmentName(segmentName);

            // Counts down from the limit of 5; with 7 entries, five are set, and on the sixth the
            // counter reaches -1, logs and stops. HashMap order is unspecified, so which five are
            // kept can vary.
            int valuesCount = 5;
            for (Map.Entry<String, String> e : customValues.entrySet()) {
                if (--valuesCount < 0) {
                    Log.e("IronSource", "IronSource only supports 5 custom values per segment!");
                    break;
                }
                segment.setCustom(e.getKey(), e.getValue());
            }

            IronSource.setSegment(segment);
        }

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            public void run() {

                // Reward Video
                IronSource.init(Velsavio.getActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO);

                // Interstitial
                IronSource.init(Velsavio.getActivity(), appKey, IronSource.AD_UNIT.INTERSTITIAL);

                // Banners
                IronSource.init(Velsavio.getActivity(), appKey, IronSource.AD_UNIT.BANNER);

                IronSourceActivityListener lifecycleListener = new IronSourceActivityListener();
                Velsavio.addListener(lifecycleListener);
                // Called directly so IronSource gets a resume for the activity already running
                // when the listener is added.
                lifecycleListener.onStart();
                lifecycleListener.onResume();

                // Validate the integration on debuggable builds
                if (0 != (Velsavio.getActivity().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                    IntegrationHelper.validateIntegration(Velsavio.getActivity());
                }
            }
        });

        return true;
    }

    public static void setUserId(final String userId) {
        IronSource.setDynamicUserId(userId);
    }

    public static boolean sdkInitialized() {
        return initialized;
    }

    public static void setUserTargetedAdsConsent(boolean consent) {
        userConsentGDPR = consent;
        IronSource.setConsent(userConsentGDPR);
    }

    public static void setLoggingDebug(boolean debug) {
        // Once enabled, logging stays on; passing false never removes the listener.
        if (debug && logListener == null) {
            logListener = new IronSourceLogListener();
            IronSource.setLogListener(logListener);
        }
    }

    private static class IronSourceActivityListener extends AbstractActivityListener {
        /**
         * Only the first resume after each pause reaches IronSource; for example, the sequence
         * resume, resume, pause, resume forwards two resumes.
         */
        private boolean ignoreNextResume = false;

        public IronSourceActivityListener(){
            super();
        }

        @Override
        public void onResume(){
            if (!ignoreNextResume) {
                ignoreNextResume = true;
                IronSource.onResume(Velsavio.getActivity());
            }
        }

        @Override
        public void onPause(){
            ignoreNextResume = false;
            IronSource.onPause(Velsavio.getActivity());
        }
    }

    private static class IronSourceLogListener implements LogListener {

        @Override
        public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String message, int logType) {
            // The log type is written as its raw number before the message.
            Log.d("IronSource", String.valueOf(logType) + " - " + message);
        }
    }
}
