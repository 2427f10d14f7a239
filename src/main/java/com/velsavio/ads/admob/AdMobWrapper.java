/*
 * Starts Google Mobile Ads and, when a MoPub ad unit is given, MoPub, passes GDPR consent to the
 * mediated network SDKs, and holds the user ID that AdMobRewardedVideosWrapper.load reads. init
 * queues startup on the AndroidUi context, marks the wrapper initialized right after starting the
 * SDKs, and then notifies native code. setUserTargetedAdsConsent pushes consent to several network
 * SDKs at once and stores it, so that MoPub's init-finished listener can grant or revoke consent
 * later.
 */
package com.velsavio.ads.admob;

import com.adcolony.sdk.AdColonyAppOptions;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.Vungle;

public class AdMobWrapper
{
    /**
     * Set only inside the queued task, so isInitialized stays false until that task runs, even
     * though init has already returned true.
     */
    private static boolean s_initialized = false;
    private static String s_adMobUserId;

    private static boolean s_shouldSetGDPR = false;
    private static boolean s_userConsentGDPR = false;

    private static boolean s_debugLogging = false;

    /**
     * Returns true whether setup is already done or has just been queued; moPubAdUnitId must not
     * be null, because isEmpty is called on it, and an empty value skips MoPub.
     */
    public static synchronized boolean init(final String adUnitId, final String moPubAdUnitId)
    {
        if (s_initialized)
        {
            return true;
        }

        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
        {
            @Override
            public void run()
            {
                MobileAds.initialize(Velsavio.getActivity(), adUnitId);

                if (!moPubAdUnitId.isEmpty())
                {
                    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(moPubAdUnitId).build();

                    MoPub.initializeSdk(Velsavio.getActivity(), sdkConfiguration, initSdkListener());
                }

                // Initialization is assumed successful without waiting for SDK callbacks
                s_initialized = true;
                // Native code is told only after the flag is set, so a check of isInitialized made
                // from that callback sees true.
                onSDKInitialized();
            }
        });

        return true;
    }

    public static boolean isInitialized()
    {
        return s_initialized;
    }

    public native static void onSDKInitialized();

    /**
     * Only this callback applies consent to MoPub, and only consent set before MoPub finishes
     * initializing is applied.
     */
    private static SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            /* This is a SdkInitializationListener callback, which will be called only once, when all MoPub SDK initialization tasks,
            including configuring mediated ad networks, have finished. So, this should occur after MoPub has successfully initialized
            during this application run. */
            @Override
            public void onInitializationFinished() {
                // Tells "never set" apart from "set to false"; without it the default false would
                // revoke consent even though the user never chose.
                if (s_shouldSetGDPR)
                {
                    PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
                    if (AdMobWrapper.s_userConsentGDPR)
                    {
                        personalInformationManager.grantConsent();
                    }
                    else
                    {
                        personalInformationManager.revokeConsent();
                    }
                }
            }
        };
    }

    /**
     * Runs on the caller's thread, unlike init. Each call marks GDPR as applying and passes
     * consent in the form each SDK takes: "1"/"0" strings, booleans, or Vungle's
     * opted-in/opted-out values.
     */
    public static void setUserTargetedAdsConsent(boolean consent)
    {
        s_userConsentGDPR = consent;
        s_shouldSetGDPR = true;

        String userConsent = consent ? "1" : "0";

        // AdColony
        AdColonyAppOptions adColonyAppOptions = AdColonyMediationAdapter.getAppOptions();
        adColonyAppOptions.setGDPRConsentString(userConsent);
        adColonyAppOptions.setGDPRRequired(true);

        // IronSource
        IronSource.setConsent(consent);

        // TapJoy
        Tapjoy.subjectToGDPR(true);
        Tapjoy.setUserConsent(userConsent);

        // UnityAds, diferent approach for this one
        MetaData gdprMetaData = new MetaData(Velsavio.getActivity());
        gdprMetaData.set("gdpr.consent", consent);
        gdprMetaData.commit();

        // Vungle
        VungleConsent.updateConsentStatus((
                consent ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT),
                VungleConsent.getCurrentVungleConsentMessageVersion());
    }

    /**
     * Only stores the ID; the rewarded-video wrapper applies it on its next load.
     */
    public static void setUserId(String userId)
    {
        s_adMobUserId = userId;
    }

    public static String getUserId()
    {
        return s_adMobUserId;
    }

    public static boolean userConsentGDPR()
    {
        return s_userConsentGDPR;
    }
}
