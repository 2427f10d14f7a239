// Stand-in for the MoPub SDK's MoPub: the static entry point. On an ordinary day initializeSdk
// finishes on the main looper and tells the listener of each call; lifecycle calls are logged at
// debug.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
    private static boolean sdkInitialized;
    private static PersonalInfoManager personalInfoManager;

    private MoPub() {}

    public static void initializeSdk(Context context, final SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        MoPubLog.setLogLevel(configuration.logLevel);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (personalInfoManager == null) {
                    personalInfoManager = new PersonalInfoManager();
                }
                sdkInitialized = true;
                MoPubLog.i("SDK initialized with ad unit " + configuration.adUnitId);
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /** Null until the SDK is initialized. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    /**
     * Lifecycle calls here only log at debug; the SDK forwards them to its mediated networks.
     */
    public static void onCreate(Activity activity) {
        MoPubLog.d("onCreate");
    }

    public static void onStart(Activity activity) {
        MoPubLog.d("onStart");
    }

    public static void onRestart(Activity activity) {
        MoPubLog.d("onRestart");
    }

    public static void onResume(Activity activity) {
        MoPubLog.d("onResume");
    }

    public static void onPause(Activity activity) {
        MoPubLog.d("onPause");
    }

    public static void onStop(Activity activity) {
        MoPubLog.d("onStop");
    }

    public static void onDestroy(Activity activity) {
        MoPubLog.d("onDestroy");
    }
}
