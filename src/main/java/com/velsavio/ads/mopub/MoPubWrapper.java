/*
 * Connects the MoPub ad SDK to native code. init schedules SDK setup once on the Android UI
 * thread. When MoPub reports completion, the listener applies any pending GDPR consent, sends
 * onCreate, registers a lifecycle forwarder and calls the native onSDKInitialized. The static
 * fields are shared across these steps: consent set before completion is stored and applied in the
 * completion callback, and consent set afterwards goes straight to the PersonalInfoManager.
 * setLoggingDebug only counts if it runs before the queued task builds the configuration.
 */
package com.velsavio.ads.mopub;

import android.os.Build;
import android.util.Log;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

public class MoPubWrapper {

    /**
     * Forwards activity lifecycle events to MoPub. onResume forwards only once until onPause
     * clears its flag, and onStart only once until onStop clears its flag, so a repeated call
     * without the opposite event is dropped. onRestart forwards only while the start flag is
     * clear, that is, after onStop and before the next onStart.
     */
    private static class MoPubActivityListener extends AbstractActivityListener {

        private boolean ignoreNextStart = false;
        private boolean ignoreNextResume = false;

        @Override
        public void onResume() {
            if (!ignoreNextResume) {
                ignoreNextResume = true;
                MoPub.onResume(Velsavio.getActivity());
            }
        }

        @Override
        public void onPause() {
            ignoreNextResume = false;
            MoPub.onPause(Velsavio.getActivity());
        }

        @Override
        public void onStart() {
            if (!ignoreNextStart) {
                ignoreNextStart = true;
                MoPub.onStart(Velsavio.getActivity());
            }
        }

        @Override
        public void onRestart() {
            if (!ignoreNextStart) {
                MoPub.onRestart(Velsavio.getActivity());
            }
        }

        @Override
        public void onStop() {
            ignoreNextStart = false;
            MoPub.onStop(Velsavio.getActivity());
        }

        @Override
        public void onDestroy() {
            MoPub.onDestroy(Velsavio.getActivity());
        }
    }

    private static class MoPubInitializerListener implements SdkInitializationListener {

        @Override
        public void onInitializationFinished() {
            Log.d("MCAds", "MoPub initialization finished");

            // This assignment lets setUserTargetedAdsConsent apply consent directly; until it
            // runs, that method only records a pending value.
            mPersonalInfoManager = MoPub.getPersonalInformationManager();
            // Applies the latest stored value, so if consent was set to true and then false before
            // completion, revokeConsent runs.
            if (shouldSetGDPROnInit) {
                if (userConsentGDPR)
                    mPersonalInfoManager.grantConsent();
                else
                    mPersonalInfoManager.revokeConsent();
            }
            MoPub.onCreate(Velsavio.getActivity());

            final MoPubActivityListener activityListener = new MoPubActivityListener();
            Velsavio.addListener(activityListener);
            // The activity is already running, so replay start and resume
            activityListener.onStart();
            activityListener.onResume();

            // Runs after consent and lifecycle setup, so native code sees a fully prepared SDK.
            onSDKInitialized();
        }
    }

    private static boolean initialized = false;
    private static boolean useDebugLogging = false;
    private static boolean userConsentGDPR = false;
    private static boolean shouldSetGDPROnInit = false;
    private static SdkConfiguration moPubSdkConfiguration;
    private static PersonalInfoManager mPersonalInfoManager;

    /**
     * The synchronized check means only the first call schedules setup, and later calls return
     * true at once. true means the setup was queued, not that it finished. isInitialized reports
     * completion. Below API 16 the flag is reset, so every call returns false.
     */
    public static synchronized boolean init(final String adUnitId) {
        if (initialized) {
            return true;
        }
        else {
            initialized = true;
        }

        // Below API 16 nothing is initialized and false is returned, on every call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // adUnitId is captured by the task, and useDebugLogging is read when the task runs,
            // not when init is called.
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                @Override
                public void run() {

                    final MoPubInitializerListener initListener = new MoPubInitializerListener();

                    moPubSdkConfiguration = new SdkConfiguration.Builder(adUnitId)
                            .withLogLevel(useDebugLogging ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.INFO)
                            .build();
                    MoPub.initializeSdk(Velsavio.getActivity(), moPubSdkConfiguration, initListener);
                }
            });

            return true;
        }
        else {
            initialized = false;
            return false;
        }
    }

    /**
     * Asks MoPub rather than the initialized field, so this stays false between init returning
     * true and the completion callback.
     */
    public static boolean isInitialized() {
        return MoPub.isSdkInitialized();
    }

    /**
     * Example: if true is passed before completion, the value is stored, shouldSetGDPROnInit is
     * set, and the completion callback calls grantConsent. If true is passed after completion,
     * grantConsent runs immediately.
     */
    public static void setUserTargetedAdsConsent(boolean userConsentGDPR) {
        MoPubWrapper.userConsentGDPR = userConsentGDPR;
        if (isInitialized() && mPersonalInfoManager != null) {
            if (MoPubWrapper.userConsentGDPR)
                mPersonalInfoManager.grantConsent();
            else
                mPersonalInfoManager.revokeConsent();
        } else {
            MoPubWrapper.shouldSetGDPROnInit = true;
        }
    }

    public static void setLoggingDebug(boolean isDebug) {
        useDebugLogging = isDebug;
    }

    /**
     * Null until the queued init task has run.
     */
    public static SdkConfiguration moPubSdkConfiguration() {
        return moPubSdkConfiguration;
    }

    public static boolean userConsentGDPR() {
        return userConsentGDPR;
    }

    public static native void onSDKInitialized();

}
