package com.velsavio.ads.admost;

import admost.sdk.base.AdMost;
import admost.sdk.base.AdMostConfiguration;
import admost.sdk.listener.AdMostInitListener;

import android.util.Log;

import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

/**
 * \brief Wrapper class that is used to start an AdMost instance
 * and control its behaviour from the native platform
 */
public class AdMostWrapper
{
    private final static String TAG = "MCAds - AdMost";

    // Configuration setup before successful initialization
    private static boolean s_hasRunInitializationOnce = false;
    private static boolean s_initSuccessful = false;
    private static AdMostConfiguration.Builder s_adMostConfiguration;
    private static boolean s_setUserIdAfterInitialization = false;
    private static String s_userId;
    private static boolean s_setUserConsentAtInitialization = false;
    private static boolean s_userConsent;

    /**
     * \brief Initializes the AdMost instance
     *
     * @param appKey [REQUIRED] - The AdMost app key to create the instance with
     *
     * @return true if initialization was started, false in case of error
     */
    public static synchronized boolean init(final String appKey)
    {
        // Any later call returns true, even if the earlier SDK init failed. A failed init is not
        // retried from here.
        if (s_hasRunInitializationOnce)
        {
            return true;
        }

        if (appKey == null || appKey.isEmpty())
        {
            Log.d(TAG, "Appkey is empty, please provide a valid appkey");
            return false;
        }

        // Add initial configuration
        s_adMostConfiguration = new AdMostConfiguration.Builder(Velsavio.getActivity(), appKey);

        // Execute this now as needed, since we didn't initialize the SDK yet when the user sets consent
        if (s_setUserConsentAtInitialization)
        {
            // Consent given before the builder existed is applied now, ahead of the queued build.
            setUserTargetedAdsConsent(s_userConsent);
            s_setUserConsentAtInitialization = false;
        }

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
        {
            @Override
            public void run()
            {
                AdMost.getInstance().init(s_adMostConfiguration.build(), new AdMostInitListener()
                {
                    @Override
                    public void onInitCompleted()
                    {
                        // Must be set before replaying the user ID. setUserId only forwards to the
                        // SDK when this is true; otherwise it would defer again.
                        s_initSuccessful = true;

                        // Set user ID on late initialization, if needed
                        if (s_setUserIdAfterInitialization)
                        {
                            setUserId(s_userId);
                            s_setUserIdAfterInitialization = false;
                        }

                        // Tell the Cocos layer that we initialized successfully
                        onSDKInitialized();
                    }

                    @Override
                    public void onInitFailed(int errorCode)
                    {
                        // onSDKInitialized is not called on failure, and isInitialized() stays
                        // false.
                        s_initSuccessful = false;
                        Log.e(TAG, "Error: Failed to initialize AdMost with error code: " + errorCode);
                    }
                });
            }
        });
        s_hasRunInitializationOnce = true;

        return true;
    }

    /**
     * Native callback to let Cocos know the SDK's initialized (for checking availability of ads, for example)
     */
    public native static void onSDKInitialized();

    /**
     * Returns whether the SDK is initialized or not
     * (this must happen for ads to be requested, for example)
     * @return true if the SDK finished initializing successfully
     */
    public static boolean isInitialized()
    {
        return s_initSuccessful;
    }

    /**
     * Sets the user consent to either be shown, or not shown, personalized ads for GDPR (European regulation) reasons
     *
     * @param userConsent If the user should be allowed to have personalized ads shown
     */
    public static void setUserTargetedAdsConsent(boolean userConsent)
    {
        // The value is stored in all cases so init() can apply it if the builder does not exist
        // yet.
        s_userConsent = userConsent;

        if (s_adMostConfiguration != null)
        {
            // Always marked as subject to GDPR
            s_adMostConfiguration.setSubjectToGDPR(true);
            s_adMostConfiguration.setUserConsent(userConsent);
        }
        else
        {
            // postpone setting consent for GDPR until setting initial configuration
            s_setUserConsentAtInitialization = true;
        }

        // The SDK keeps the configuration it was initialized with, so a later change goes to it
        if (s_initSuccessful)
        {
            AdMost.getInstance().setSubjectToGDPR(true);
            AdMost.getInstance().setUserConsent(userConsent);
        }
    }

    /** Sets the user ID on the AdMost instance, or stores it to be
     * applied once initialization completes.
     *
     * @param userId The user ID to set.
     */
    public static void setUserId(String userId)
    {
        // Stored even when forwarded, so the latest ID is the one replayed after a late
        // initialization.
        s_userId = userId;

        if (s_initSuccessful)
        {
            AdMost.getInstance().setUserId(userId);
        }
        // If the SDK hasn't initialized yet, the user ID is set after initialization completes
        else
        {
            s_setUserIdAfterInitialization = true;
        }
    }
}
