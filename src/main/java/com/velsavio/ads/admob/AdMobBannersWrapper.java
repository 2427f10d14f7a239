/*
 * Manages a single AdMob banner for the whole process through static state. init registers an
 * activity-lifecycle listener and queues creation of the ad listener on the UI thread. load builds
 * a new AdView and positions the shared layout, show attaches both to the activity, and
 * removeBanner detaches and destroys the banner. The view work in load, show and removeBanner is
 * queued to the Android UI thread. Ad events are forwarded to native callbacks with the ad unit ID
 * and a network value, and lifecycle events pause, resume or destroy whichever banner is current.
 */
package com.velsavio.ads.admob;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velsavio.ads.BannerUtils;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

/*
 * AdMob banners take care of the creation and management of the AdView themselves
 * and convert the Google ad events into calls to the native side.
 */
public class AdMobBannersWrapper {
    private static final String TAG = AdMobBannersWrapper.class.getSimpleName();

    /*** ERROR MESSAGES ***/
    private static final String UNKNOWN_NETWORK = "UNKNOWN";
    /**
     * These messages are only logged at debug level when a call or callback finds no current
     * banner; none of them is passed to native code.
     */
    private static final String CLICK_ERROR		= "Failed to report click because there was no banner created.";
    private static final String LOAD_ERROR		= "Failed to load banner because it was not created.";
    private static final String REMOVE_ERROR		= "No banner to remove for the given ad unit ID.";
    private static final String SHOW_ERROR		    = "Failed to show banner because it was not created.";
    private static final String LOAD_FAIL_ERROR	= "Failed to load banner. Error report not available because there was no banner created.";

    /**
     * Set by the task that init queues to the UI thread, so it is null until that task runs; every
     * AdView that load creates shares it.
     */
    private static AdMoBannersWrapperListener   s_adMoblistener = null;
    private static AdMobActivityListener        s_activityListener = null;
    /**
     * The one current banner: load replaces it, removeBanner clears it, and the ad and lifecycle
     * callbacks read it to decide whether there is anything to act on.
     */
    private static AdView bannerAd;
    /**
     * Created on the first load and passed back into prepLayout on later loads, so the same layout
     * is detached from its parent and given new gravity rather than rebuilt.
     */
    private static RelativeLayout s_Layout;

    public static boolean init() {
        if (s_adMoblistener == null) {
            s_activityListener = new AdMobActivityListener();
            Velsavio.addListener(s_activityListener);

            // Create the ad listener on the UI thread.
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                @Override
                public void run() {
                    s_adMoblistener	= new AdMoBannersWrapperListener();
                }
            });
        }
        return true;
    }

    /**
     * Builds the AdView on the UI thread because it is a view. Each call replaces bannerAd with a
     * new AdView, and the one replaced is taken out of the layout and destroyed.
     */
    public static void load(final String adUnitId, final int adPosition, final boolean nonPersonalizedAds) {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    ViewGroup parent = (ViewGroup)bannerAd.getParent();
                    if (parent != null) {
                        parent.removeView(bannerAd);
                    }
                    bannerAd.destroy();
                }
                bannerAd = new AdView(Velsavio.getActivity());
                bannerAd.setAdSize(AdSize.BANNER);
                bannerAd.setAdUnitId(adUnitId);
                // The listener is attached before loadAd so that the result of this load reaches
                // onAdLoaded or onAdFailedToLoad.
                bannerAd.setAdListener(s_adMoblistener);

                // Request non-personalized ads if asked to.
                AdRequest.Builder builder = new AdRequest.Builder();
                if (nonPersonalizedAds) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }

                bannerAd.loadAd(builder.build());
                // The layout is only positioned here; the banner joins it in show, so a loaded
                // banner stays off screen until show is called.
                s_Layout =  BannerUtils.prepLayout(adPosition, s_Layout);
            }
        });
    }

    /**
     * Callbacks read the static bannerAd rather than the AdView that raised them, so they describe
     * the most recently loaded banner.
     */
    private static class AdMoBannersWrapperListener extends AdListener {
        @Override
        public void onAdLoaded() {
            if(bannerAd == null) {
                Log.d(TAG, LOAD_ERROR);
                return;
            }

            // Turn the AdSize into pixel size.
            int     l_height= bannerAd.getAdSize().getHeight();
            int     l_width	= bannerAd.getAdSize().getWidth();
            // AdSize is in density-independent pixels; for BANNER (320 by 50) on a screen of
            // density 2.0 the layout params become 640 by 100 pixels, with the int casts dropping
            // any fraction.
            float	l_scale	= BannerUtils.getScreenDensity();

            // Write these changes to the banner.
            bannerAd.setLayoutParams(new RelativeLayout.LayoutParams((int)(l_width * l_scale), (int)(l_height * l_scale)));

            // Inform the game.
            onBannerLoaded(bannerAd.getAdUnitId(), bannerAd.getMediationAdapterClassName());
        }

        @Override
        public void onAdFailedToLoad(final int p_reason) {
            if (bannerAd == null) {
                Log.d(TAG, LOAD_FAIL_ERROR);
                return;
            }

            // The numeric error code is sent as text, so native code receives a string such as "3"
            // rather than a message.
            onBannerLoadFailed(bannerAd.getAdUnitId(), bannerAd.getMediationAdapterClassName(), Integer.toString(p_reason));
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClicked() {
            if(bannerAd == null) {
                Log.d(TAG, CLICK_ERROR);
                return;
            }

            onBannerClicked(bannerAd.getAdUnitId(), bannerAd.getMediationAdapterClassName());
        }
    }


    public static void show() {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                // A show before any load, or after removeBanner has cleared the banner, logs and
                // returns without calling onBannerShown.
                if (bannerAd == null || s_Layout == null) {
                    Log.d(TAG, SHOW_ERROR);
                    return;
                }
                // A banner shown already is in the layout, and the layout on screen.
                if (bannerAd.getParent() == null) {
                    // Both are added together because load's prepLayout call has already detached
                    // the reused layout, so a new banner and its layout both lack a parent here; a
                    // second show of the same banner skips this.
                    s_Layout.addView(bannerAd);
                    Velsavio.getActivity().addContentView(s_Layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                s_Layout.setVisibility(View.VISIBLE);
                // Sent here, after a load queued before this show has set the banner.
                onBannerShown(bannerAd.getAdUnitId(), bannerAd.getMediationAdapterClassName());
            }
        });
    }

    /**
     * The check runs on the calling thread; the view is detached and destroyed on the UI thread.
     * Nothing is removed unless the loaded banner's ad unit ID matches. Returns false otherwise.
     */
    public static boolean removeBanner(final String adUnitId) {
        if (bannerAd == null || !bannerAd.getAdUnitId().equals(adUnitId)) {
            Log.d(TAG, REMOVE_ERROR);
            return false;
        }
        // Unlike the other callbacks, this one passes the short name from findNetworkName rather
        // than the raw adapter class name.
        onBannerDismissed(bannerAd.getAdUnitId(), findNetworkName(bannerAd.getMediationAdapterClassName()));

        // The AdView is captured in a local because bannerAd is set to null below, before the
        // queued task runs.
        final AdView banner = bannerAd;
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {
                // A banner that was never shown has no parent.
                ViewGroup parent = (ViewGroup)banner.getParent();
                if (parent != null) {
                    parent.removeView(banner);
                }

                banner.destroy();
            }
        });
        // Clearing it at once makes later calls and ad callbacks treat the banner as gone even
        // while its teardown is still queued.
        bannerAd = null;
        return true;
    }

    private static native void onBannerShown(String adUnitId, String networkName);

    private static native void onBannerLoaded(String adUnitId, String networkName);

    private static native void onBannerLoadFailed(String adUnitId, String networkName, String errorMessage);

    private static native void onBannerDismissed(String adUnitId, String networkName);

    private static native void onBannerClicked(String adUnitId, String networkName);

    /**
     * Forwards activity lifecycle events to the current banner, with ignoreNextResume letting at
     * most one resume through between pauses.
     */
    private static class AdMobActivityListener extends AbstractActivityListener {
        private boolean				ignoreNextResume;

        public AdMobActivityListener() {
            ignoreNextResume = false;
        }

        @Override
        public void onResume() {
            if (!ignoreNextResume) {
                // If we have an instance of the AdView, call its corresponding activity lifecycle function.
                if (bannerAd != null) {
                    // The flag is set only when a banner exists, so a resume with no banner leaves
                    // the next resume free to be forwarded.
                    ignoreNextResume = true;
                    bannerAd.resume();
                }
            }
        }
        @Override
        public void onPause() {
            if (bannerAd != null) {
                // Re-arms resume forwarding, but only while a banner exists, so a pause with no
                // banner leaves the flag unchanged.
                ignoreNextResume = false;
                bannerAd.pause();
            }
        }
        @Override
        public void onDestroy() {
            // Call the AdView corresponding destroy call.
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        }
    }

    /**
     * Tests substrings in a fixed order and returns the first match, so a name containing both
     * "unity" and "admob" gives "Unity"; null, empty or unmatched names give "UNKNOWN". The name
     * is not lower-cased here, so matching is case-sensitive.
     */
    private static String findNetworkName(final String _className) {
        String		ret			= UNKNOWN_NETWORK;
        if ((_className != null) && (!_className.isEmpty())) {
            if (_className.contains("adcolony")) {
                ret = "AdColony";
            } else if (_className.contains("facebook")) {
                ret = "Facebook";
            } else if (_className.contains("mopub")) {
                ret = "MoPub";
            } else if (_className.contains("ironsource")) {
                ret = "IronSource";
            } else if (_className.contains("tapjoy")) {
                ret = "Tapjoy";
            } else if (_className.contains("unity")) {
                ret = "Unity";
            } else if (_className.contains("vungle")) {
                ret = "Vungle";
            } else if (_className.contains("admob")) {
                ret = "AdMob";
            } else {
                ret = UNKNOWN_NETWORK;
            }
        }
        return ret;
    }

}
