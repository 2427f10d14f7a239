/*
 * Wraps the single rewarded-video ad of the Google Mobile Ads SDK and forwards its events to
 * native methods. init queues one-time setup on the AndroidUi context: it registers an activity
 * listener that passes resume, pause and destroy on to the ad, then creates the ad and binds the
 * event listener to it. load and show are queued on the same context and depend on that setup
 * having run first. The listener keeps rewardedVideoLoaded current, and that flag decides whether
 * load requests an ad and whether show plays one. Every event reports a network name that
 * findNetworkName derives from the mediation adapter class name.
 */
package com.velsavio.ads.admob;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

public class AdMobRewardedVideosWrapper
{
    private static final String TAG = AdMobRewardedVideosWrapper.class.getSimpleName();

    private static final String ADMOB_NETWORK = "AdMob";
    /**
     * Returned by findNetworkName when the adapter name is null or empty, or contains none of the
     * known network markers.
     */
    private static final String UNKNOWN_NETWORK = "UNKNOWN";

    /**
     * One ad object shared by every call; it stays null until init's queued task has run, so load
     * and show must be queued after init.
     */
    private static RewardedVideoAd rewardedVideoAd;
    /**
     * Set true by a successful load, and set false by a load failure or by closing the ad; load
     * skips its request while it is true, and show plays only while it is true.
     */
    private static boolean rewardedVideoLoaded = false;

    /**
     * Also serves as the "setup done" marker that init checks before queuing.
     */
    private static AdMobWrapperRewardedVideoListener s_adMoblistener = null;
    private static AdMobActivityListener s_activityListener = null;

    public static void init(){
        if (s_adMoblistener == null){
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                @Override
                public void run()
                {
                    // A second init queued before the first one ran finds the setup done.
                    if (s_adMoblistener != null) {
                        return;
                    }
                    s_activityListener = new AdMobActivityListener();
                    Velsavio.addListener(s_activityListener);
                    s_adMoblistener = new AdMobWrapperRewardedVideoListener();
                    MobileAds.initialize(Velsavio.getActivity());
                    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(Velsavio.getActivity());
                    rewardedVideoAd.setRewardedVideoAdListener(s_adMoblistener);
                }
            });
        }
    }

    public static void load(final String adUnitId, final String customData, final boolean nonPersonalizedAds)
    {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
        {
            @Override
            public void run()
            {
                // While an ad is loaded, further load calls do nothing, so their customData and
                // user ID apply only after the loaded ad is closed or fails.
                if (!rewardedVideoLoaded)
                {
                    AdRequest request;

                    // The "npa" extra set to "1" asks the SDK for non-personalized ads; otherwise
                    // a plain request is built.
                    if(nonPersonalizedAds == true) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        request = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                    }
                    else {
                        request = new AdRequest.Builder().build();
                    }

                    rewardedVideoAd.setCustomData(customData);
                    // The user ID is read from AdMobWrapper at each load, so a later setUserId
                    // only affects the next request.
                    rewardedVideoAd.setUserId(AdMobWrapper.getUserId());
                    rewardedVideoAd.loadAd(adUnitId, request);
                }
            }
        });
    }

    public static void show()
    {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
        {
            @Override
            public void run()
            {
                if (rewardedVideoLoaded)
                {
                    rewardedVideoAd.show();
                }
                else
                {
                    // Without a loaded ad nothing is shown, and native code gets a play failure
                    // instead; findNetworkName turns a null or empty adapter name into UNKNOWN.
                    onRewardedVideoPlayFailure(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()), "AdMob mediation has no ad loaded!");
                }
            }
        });
    }

    private static class AdMobActivityListener extends AbstractActivityListener
    {
        /**
         * Starts false, so the first resume is forwarded; each pause clears it again, so one
         * resume per pause reaches the ad.
         */
        private boolean ignoreNextResume = false;

        public AdMobActivityListener()
        {
            super();
        }

        @Override
        public void onResume()
        {
            // Example: resume, resume, pause, resume forwards two resumes to the ad, because the
            // second resume finds the flag already set.
            if (!ignoreNextResume) {
                ignoreNextResume = true;
                rewardedVideoAd.resume(Velsavio.getActivity());
            }
        }

        @Override
        public void onPause()
        {
            ignoreNextResume = false;
            rewardedVideoAd.pause(Velsavio.getActivity());
        }

        @Override
        public void onDestroy()
        {
            rewardedVideoAd.destroy(Velsavio.getActivity());
        }
    }

    /**
     * Keeps rewardedVideoLoaded in step with the SDK and turns each SDK event into one native
     * call.
     */
    private static class AdMobWrapperRewardedVideoListener implements RewardedVideoAdListener
    {
        @Override
        public void onRewardedVideoAdLoaded()
        {
            rewardedVideoLoaded = true;
            onRewardedVideoLoadSuccess(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()));
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode)
        {
            rewardedVideoLoaded = false;
            // The numeric code is passed on as text, e.g. code 3 becomes "Error code: 3".
            onRewardedVideoLoadFailure(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()), "Error code: " + errorCode);
        }

        @Override
        public void onRewardedVideoStarted()
        {
            AdMobRewardedVideosWrapper.onRewardedVideoStarted(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()));
        }

        @Override
        public void onRewardedVideoAdOpened()
        {}

        @Override
        public void onRewardedVideoAdClosed()
        {
            // Clearing the flag lets the next load request a fresh ad.
            rewardedVideoLoaded = false;
            onRewardedVideoClosed(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()));
        }

        @Override
        public void onRewarded(RewardItem rewardItem)
        {
            // A null reward item produces no native call; otherwise its type and amount go on as
            // the reward.
            if( rewardItem != null )
                AdMobRewardedVideosWrapper.onRewardedVideoCompleted(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()), rewardItem.getType(), rewardItem.getAmount());
        }

        @Override
        public void onRewardedVideoAdLeftApplication()
        {
            // Leaving the application is reported to native code as a click.
            onRewardedVideoClicked(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()));
        }

        @Override
        public void onRewardedVideoCompleted()
        {
            // End of playback is reported separately from onRewarded, which carries the reward.
            onRewardedVideoEnded(findNetworkName(rewardedVideoAd.getMediationAdapterClassName()));
        }
    }

    /**
     * Case-sensitive substring checks in fixed order, first match wins:
     * "com.google.ads.mediation.facebook.FacebookAdapter" gives "Facebook", and "admob" is tested
     * last, so a name holding both "unity" and "admob" gives "Unity".
     */
    private static String findNetworkName(String adapterName)
    {
        String networkName = UNKNOWN_NETWORK;

        if(adapterName != null && !adapterName.isEmpty()) {
            if(adapterName.contains("adcolony"))
                networkName = "AdColony";
            else if(adapterName.contains("facebook"))
                networkName = "Facebook";
            else if(adapterName.contains("mopub"))
                networkName = "MoPub";
            else if(adapterName.contains("ironsource"))
                networkName = "IronSource";
            else if(adapterName.contains("tapjoy"))
                networkName = "Tapjoy";
            else if(adapterName.contains("unity"))
                networkName = "Unity";
            else if(adapterName.contains("vungle"))
                networkName = "Vungle";
            else if(adapterName.contains("admob"))
                networkName = "AdMob";
        }

        return networkName;
    }

    /**
     * Implemented on the native side; each receives the network name, plus the error text, or the
     * reward type and amount.
     */
    private static native void onRewardedVideoLoadSuccess(String networkName);
    private static native void onRewardedVideoLoadFailure(String networkName, String error);
    private static native void onRewardedVideoPlayFailure(String networkName, String error);
    private static native void onRewardedVideoStarted(String networkName);
    private static native void onRewardedVideoClosed(String networkName);
    private static native void onRewardedVideoCompleted(String networkName, String currencyReward, int amount);
    private static native void onRewardedVideoClicked(String networkName);
    private static native void onRewardedVideoEnded(String networkName);
}
