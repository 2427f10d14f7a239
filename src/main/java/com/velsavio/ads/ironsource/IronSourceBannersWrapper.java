package com.velsavio.ads.ironsource;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.velsavio.ads.BannerUtils;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

/**
 * Wraps one IronSource banner at a time in static state. View work is queued to the Android UI
 * thread, while removeBanner's check and dismissed event run on the caller's thread.
 */
public class IronSourceBannersWrapper {

    private static final String TAG = IronSourceBannersWrapper.class.getSimpleName();

    private static final String UNKNOWN_NETWORK = "UNKNOWN";

    // ERROR MESSAGES
    private static final String LOAD_FAIL_ERROR =
            "Failed to load banner. Error report not available because there was no banner created.";
    private static final String LOAD_ERROR =
            "Failed to load banner because it was not created.";
    private static final String CLICK_ERROR =
            "Failed to report click because there was no banner created.";
    private static final String SHOW_ERROR =
            "Failed to show banner because it was not created.";
    private static final String REMOVE_ERROR =
            "No banner to remove for the given ad unit ID.";

    private static RelativeLayout s_Layout;
    private static IronSourceBannerLayout bannerAd;
    private static IronSourceBannersWrapperListener s_ironSourceListener = null;

    /**
     * Always returns true. The listener and the native init callback are created later on the UI
     * thread, and only while no listener exists yet.
     */
    public static boolean init() {
        if (s_ironSourceListener == null) {
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                public void run() {
                    s_ironSourceListener = new IronSourceBannersWrapperListener();
                    callSDKInitializedCallback();
                }
            });
        }
        return true;
    }

    public static void load(final String adUnitId, final int adPosition) {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            public void run() {
                // The size is in dp, and onBannerAdLoaded converts it to pixels. Each load
                // replaces the previous banner, which is taken off the screen and destroyed.
                if (bannerAd != null) {
                    ViewGroup parent = (ViewGroup) bannerAd.getParent();
                    if (parent != null) {
                        parent.removeView(bannerAd);
                    }
                    IronSource.destroyBanner(bannerAd);
                }
                bannerAd = IronSource.createBanner(Velsavio.getActivity(), new ISBannerSize(320, 50));
                bannerAd.setBannerListener(s_ironSourceListener);
                // The ad unit ID is also used as the placement name. removeBanner matches against
                // it, and every event reports it.
                bannerAd.setPlacementName(adUnitId);
                IronSource.loadBanner(bannerAd, adUnitId);

                // Prepare the Layout
                s_Layout = BannerUtils.prepLayout(adPosition, s_Layout);
            }
        });
    }

    public static void show() {
        Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            public void run() {
                if (bannerAd != null && s_Layout != null) {
                    // A banner shown already is in the layout, and the layout on screen.
                    if (bannerAd.getParent() == null) {
                        s_Layout.addView(bannerAd);
                        Velsavio.getActivity().addContentView(s_Layout,
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                    }
                    s_Layout.setVisibility(View.VISIBLE);
                    // Sent here, after a load queued before this show has set the banner.
                    onBannerShown(bannerAd.getPlacementName(), UNKNOWN_NETWORK);
                } else {
                    Log.d(TAG, SHOW_ERROR);
                }
            }
        });
    }

    /**
     * Returns true only when the current banner's placement equals adUnitId. The dismissed event
     * is sent before the view is detached and destroyed, which is queued to the UI thread.
     */
    public static boolean removeBanner(final String adUnitId) {
        if(bannerAd != null && bannerAd.getPlacementName().equals(adUnitId)) {
            onBannerDismissed(bannerAd.getPlacementName(), UNKNOWN_NETWORK);
            final IronSourceBannerLayout banner = bannerAd;
            Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                public void run() {
                    ViewGroup parent = (ViewGroup) banner.getParent();
                    if (parent != null) {
                        parent.removeView(banner);
                    }
                    IronSource.destroyBanner(banner);
                }
            });
            bannerAd = null;
            return true;
        } else {
            Log.d(TAG, REMOVE_ERROR);
        }
        return false;
    }

    /**
     * BannerListener - IronSourceBanners event listener
     */
    private static class IronSourceBannersWrapperListener implements BannerListener {

        @Override
        public void onBannerAdLoaded() {
            // Callbacks can arrive after removeBanner has cleared the banner, so each handler
            // checks for it first.
            if (bannerAd == null) {
                Log.d(TAG, LOAD_ERROR);
                return;
            }
            // Get original width and height dimensions of the AdView
            int bannerHeightOriginal = bannerAd.getSize().getHeight();
            int bannerWidthOriginal = bannerAd.getSize().getWidth();
            // Multiply dimensions by the screen density
            float density = BannerUtils.getScreenDensity();
            // Scales by screen density and truncates to int. For example, 320x50 at density 1.5
            // gives 480x75 pixels.
            bannerAd.setLayoutParams(new RelativeLayout.LayoutParams(
                    (int)(bannerWidthOriginal * density), (int)(bannerHeightOriginal * density)));

            // Send banner load event
            onBannerLoaded(bannerAd.getPlacementName(), UNKNOWN_NETWORK);
        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError e) {
            if (bannerAd == null) {
                Log.d(TAG, LOAD_FAIL_ERROR);
                return;
            }

            // Send banner load failure event
            onBannerLoadFailed(bannerAd.getPlacementName(), UNKNOWN_NETWORK, e.toString());
        }

        @Override
        public void onBannerAdScreenPresented() {  }

        @Override
        public void onBannerAdScreenDismissed() {  }

        @Override
        public void onBannerAdClicked() {
            if (bannerAd == null) {
                Log.d(TAG, CLICK_ERROR);
                return;
            }

            onBannerClicked(bannerAd.getPlacementName(), UNKNOWN_NETWORK);
        }

        @Override
        public void onBannerAdLeftApplication() {  }

    }

    private static native void callSDKInitializedCallback();
    private static native void onBannerShown(String adUnitId, String network);
    private static native void onBannerLoaded(String id, String adapter);
    private static native void onBannerLoadFailed(String id, String adapter, String error);
    private static native void onBannerClicked(String id, String adapter);
    private static native void onBannerDismissed(String id, String adapter);
}
