package com.velsavio.ads.mopub;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velsavio.ads.BannerUtils;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Static wrapper around a single MoPub banner. All view work is queued on the Android UI thread,
 * and events reach native code through the static native callbacks.
 */
public class MoPubBannersWrapper
{
  /**
   * Always returns true. The listener is created later on the UI thread, and only while none
   * exists.
   */
  public static boolean init()
  {
    if(s_moPubListener == null)
    {
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          s_moPubListener = new MoPubBannersWrapperListener();
        }
      });
    }

    return true;
  }

  public static void load(final String adUnitId,
                          final int adPosition)
  {
    Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
    {
      @Override
      public void run()
      {
        // Each call replaces bannerAd with a fresh view, and removeBanner acts only on the current
        // one. The view it replaces is taken out of the layout and destroyed.
        if(bannerAd != null)
        {
          if(bannerAd.getParent() != null)
            ((ViewGroup)bannerAd.getParent()).removeView(bannerAd);
          bannerAd.destroy();
        }
        bannerAd = new MoPubView(Velsavio.getActivity());
        bannerAd.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        bannerAd.setAdUnitId(adUnitId);
        bannerAd.setBannerAdListener(s_moPubListener);
        bannerAd.loadAd();

        // Prepare the layout where the banner will be added
        s_Layout = BannerUtils.prepLayout(adPosition, s_Layout);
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
        if(bannerAd != null && s_Layout != null)
        {
          // The layout itself fills the whole activity. Where the banner sits inside it comes from
          // the adPosition given to prepLayout. A banner shown already is in place.
          if(bannerAd.getParent() == null)
          {
            s_Layout.addView(bannerAd);
            Velsavio.getActivity().addContentView(s_Layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          }

          s_Layout.setVisibility(View.VISIBLE);
          // The shown event is sent once the banner is on screen.
          onBannerShown(bannerAd.getAdUnitId(), UNKNOWN_NETWORK);
        }
        else
          Log.d(TAG, SHOW_ERROR);
      }
    });
  }

  /**
   * Runs on the caller's thread and removes only when the id matches the current banner; otherwise
   * it logs and returns false. The dismissed event is sent before the view is detached and
   * destroyed on the UI thread.
   */
  public static boolean removeBanner(String adUnitId)
  {
    // Check to see if the banner was created.
    if(bannerAd != null && bannerAd.getAdUnitId().equals(adUnitId))
    {
      onBannerDismissed(bannerAd.getAdUnitId(), UNKNOWN_NETWORK);

      final MoPubView banner = bannerAd;
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          // Remove the banner from the layout, if it was shown.
          if(banner.getParent() != null)
            ((ViewGroup)banner.getParent()).removeView(banner);
          banner.destroy();
        }
      });
      // With the reference cleared, a second call with the same id returns false.
      bannerAd = null;
      return true;
    }

    Log.d(TAG, REMOVE_ERROR);
    return false;
  }

  // To determine the network
  private static String findNetworkName(String url)
  {
    if(url != null && !url.isEmpty())
    {
      if (url.contains("adcolony"))
        return "AdColony";
      else if (url.contains("facebook"))
        return "Facebook";
      else if (url.contains("mopub"))
        return "MoPub";
      else if (url.contains("ironsource"))
        return "IronSource";
      else if (url.contains("tapjoy"))
        return "Tapjoy";
      else if (url.contains("unity"))
        return "Unity";
      else if (url.contains("vungle"))
        return "Vungle";
      else if (url.contains("admob"))
        return "AdMob";
    }

    return UNKNOWN_NETWORK;
  }

  private static class MoPubBannersWrapperListener implements MoPubView.BannerAdListener
  {
    @Override
    public void onBannerLoaded(MoPubView moPubView)
    {
      // The reported ad size is scaled by screen density to get pixels. For example, 320x50 at
      // density 2.0 becomes 640x100.
      int height = moPubView.getAdHeight();
      int width = moPubView.getAdWidth();
      // Get the device density to setup the correct dimensions.
      float density = BannerUtils.getScreenDensity();

      // If no banner is tracked, the loaded view is adopted so that show() and removeBanner can
      // act on it.
      if(bannerAd == null)
      {
        Log.d(TAG, LOAD_ERROR);
        bannerAd = moPubView;
      }

      // Apply new dimensions to the banner.
      moPubView.setLayoutParams(new RelativeLayout.LayoutParams((int)(width * density), (int)(height * density)));

      // Banners always report the network as UNKNOWN.
      MoPubBannersWrapper.onBannerLoaded(moPubView.getAdUnitId(), UNKNOWN_NETWORK);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode)
    {
      onBannerLoadFailed(moPubView.getAdUnitId(), UNKNOWN_NETWORK, moPubErrorCode.toString());
    }

    @Override
    public void onBannerClicked(MoPubView moPubView)
    {
      MoPubBannersWrapper.onBannerClicked(moPubView.getAdUnitId(), UNKNOWN_NETWORK);
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {}

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {}
  }

  static private native void onBannerLoaded(final String adUnitId, final String name);
  static private native void onBannerLoadFailed(final String adUnitId, final String name, final String errorCode);
  static private native void onBannerClicked(final String adUnitId, final String name);
  static private native void onBannerShown(final String adUnitId, final String name);
  static private native void onBannerDismissed(final String adUnitId, final String name);

  private static RelativeLayout s_Layout;
  private static MoPubBannersWrapperListener s_moPubListener = null;
  private static MoPubView bannerAd;

  private static final String LOAD_ERROR = "Failed to load banner because it was not created.";
  private static final String UNKNOWN_NETWORK = "UNKNOWN";
  private static final String SHOW_ERROR = "Failed to show banner because it was not created.";
  private static final String REMOVE_ERROR = "No banner to remove for the given ad unit ID.";
  private static final String TAG = MoPubBannersWrapper.class.getSimpleName();
}
