/*
 * Bridges MoPub rewarded videos to native code through static state. init registers, once, a
 * global listener on the UI thread that forwards every rewarded video event to a native callback
 * with the ad unit ID and a deduced network name. load and show queue their work on the Android UI
 * thread, check that the SDK wrapper reports itself initialized, and report failures through the
 * same native callbacks. The network name comes from reflection into the rewarded video manager's
 * singleton and its custom event for the ad unit, matched against class names. Below Jelly Bean,
 * load and show report errors at once.
 */
package com.velsavio.ads.mopub;

import android.os.Build;
import android.util.Log;

import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.mopub.common.MediationSettings;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedPlayable;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

public class MoPubRewardedVideosWrapper
{
  /**
   * Synchronized so that concurrent callers share one flag; the flag is set before the version
   * check, so only the first call does any work.
   */
  public synchronized static boolean init()
  {
    if(initialized)
      return true;

    initialized = true;

    // No mediation settings are supplied; this empty array is passed to every load.
    mediationSettings = new MediationSettings[]{};

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          // Registered globally, so events from every ad unit pass through this one listener.
          MoPubRewardedVideos.setRewardedVideoListener(new MoPubWrapperRewardedVideoListener());
        }
      });

      return true;
    }
    else
      return false;
  }

  /**
   * Each callback looks up the network for its ad unit when the event arrives, using whatever
   * custom event the manager holds for that ID at that moment.
   */
  private static class MoPubWrapperRewardedVideoListener implements MoPubRewardedVideoListener
  {
    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId)
    {
      MoPubRewardedVideosWrapper.onRewardedVideoLoadSuccess(adUnitId, findNetworkName(adUnitId));
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode)
    {
      MoPubRewardedVideosWrapper.onRewardedVideoLoadFailure(adUnitId, findNetworkName(adUnitId), errorCode.toString());
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId)
    {
      MoPubRewardedVideosWrapper.onRewardedVideoStarted(adUnitId, findNetworkName(adUnitId));
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode)
    {
      MoPubRewardedVideosWrapper.onRewardedVideoPlaybackError(adUnitId, findNetworkName(adUnitId), errorCode.toString());
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId)
    {
      MoPubRewardedVideosWrapper.onRewardedVideoClicked(adUnitId, findNetworkName(adUnitId));
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId)
    {
      MoPubRewardedVideosWrapper.onRewardedVideoClosed(adUnitId, findNetworkName(adUnitId));
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward)
    {
      // Only successful rewards are forwarded, and a failed reward or an empty ID set sends
      // nothing. When several IDs share one reward, for example {A, B}, only the first ID the
      // set's iterator yields is reported.
      if (reward.isSuccessful())
      {
        if(!adUnitIds.isEmpty())
        {
          String adUnitId = adUnitIds.iterator().next();
          MoPubRewardedVideosWrapper.onRewardedVideoCompleted(adUnitId, findNetworkName(adUnitId), reward.getLabel(), reward.getAmount());
        }
      }
    }
  }

  public static void load(final String adUnitId,
                          final String keywords,
                          final String customerId)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          // A missing SDK init is reported as a load failure under the MoPub name instead of
          // reaching the SDK.
          if (!(MoPubWrapper.isInitialized()))
          {
            onRewardedVideoLoadFailure(adUnitId, MOPUB_NETWORK, "MoPub SDK is not initialized! Initialize it before loading an ad.");
            return;
          }

          // Keywords and customer ID fill the first and last arguments; the two middle arguments
          // are left null.
          MoPubRewardedVideoManager.RequestParameters requestParameters = new MoPubRewardedVideoManager.RequestParameters(keywords, null, null, customerId);
          MoPubRewardedVideos.loadRewardedVideo(adUnitId, requestParameters, mediationSettings);
        }
      });
    }
    else
    {
      onRewardedVideoLoadFailure(adUnitId, MOPUB_NETWORK, "Unable to show Ads in this SDK version.");
    }
  }

  public static void show(final String adUnitId, final String customData)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          if (!(MoPubWrapper.isInitialized()))
          {
            onRewardedVideoPlaybackError(adUnitId, MOPUB_NETWORK, "MoPub SDK is not initialized! Initialize it before showing an ad.");
            return;
          }

          // Showing with no loaded video raises a playback error carrying VIDEO_NOT_AVAILABLE
          // instead of calling into the SDK.
          if (MoPubRewardedVideos.hasRewardedVideo(adUnitId))
            MoPubRewardedVideos.showRewardedVideo(adUnitId, customData);
          else
            onRewardedVideoPlaybackError(adUnitId, findNetworkName(adUnitId), MoPubErrorCode.VIDEO_NOT_AVAILABLE.toString());
        }
      });
    }
    else
      onRewardedVideoPlaybackError(adUnitId, MOPUB_NETWORK, "Unable to show Ads in this SDK version.");
  }

  /**
   * Makes two reflective passes over MoPubRewardedVideoManager. The first finds a field of the
   * manager's own type and reads it as the singleton. The second finds the singleton's field whose
   * type is named RewardedAdData and calls that object's private getCustomEvent with the ad unit
   * ID.
   */
  private static String findNetworkName(final String adUnitId)
  {
    Object mopubManager = null;

    for(Field f : MoPubRewardedVideoManager.class.getDeclaredFields())
    {
      try
      {
        f.setAccessible(true);

        if(f.getType().getSimpleName().equals("MoPubRewardedVideoManager"))
        {
          // get(null) succeeds only for a static field; a non-static match throws, is logged, and
          // the scan continues.
          mopubManager = f.get(null);
          break;
        }
      }
      catch(Exception t)
      {
        Log.e(DEBUG_TAG, t.toString());
      }
    }

    // Without the singleton there is nothing to query.
    if(mopubManager == null)
      return UNKNOWN_NETWORK;

    String typeName = null;
    Object customEvent = null;
    for(Field f : MoPubRewardedVideoManager.class.getDeclaredFields())
    {
      try
      {
        f.setAccessible(true);
        typeName = f.getType().getSimpleName();
        if (typeName.equals("RewardedAdData"))
        {
          Object rewardedAdData = f.get(mopubManager);
          Method m = rewardedAdData.getClass().getDeclaredMethod("getCustomEvent", String.class);
          m.setAccessible(true);
          customEvent = m.invoke(rewardedAdData, adUnitId);
          break;
        }
      }
      catch(Exception t)
      {
        Log.e(DEBUG_TAG, t.toString());
      }
    }

    try
    {
      // If no RewardedAdData field was found or it returned nothing, customEvent is null, the
      // overload throws on getClass, and this catch turns that or any other failure into UNKNOWN
      // with a debug log.
      return findNetworkName(customEvent);
    }
    catch(Throwable t)
    {
      Log.d(TAG, "Unable to deduce network name", t);
      return UNKNOWN_NETWORK;
    }
  }

  /**
   * Declared to throw so that a null argument is handled by the caller's catch. Custom events are
   * matched by their lowercased simple class name, first match wins. A MoPubRewardedPlayable is
   * named MoPub directly, and any other type gives UNKNOWN.
   */
  private static String findNetworkName(final Object customEventRewardedVideo) throws Exception
  {
    String className = customEventRewardedVideo.getClass().getSimpleName().toLowerCase();

    if(customEventRewardedVideo instanceof CustomEventRewardedVideo)
    {
      if (className.contains("adcolony"))
        return "AdColony";
      else if (className.contains("adtvideo"))
        return "AdTiming";
      else if (className.contains("applovin"))
        return "AppLovin";
      else if (className.contains("facebook"))
        return "Facebook";
      else if (className.contains("google"))
        return "Google";
      else if (className.contains("inmobi"))
        return "InMobi";
      else if (className.contains("ironsource"))
        return "IronSource";
      else if (className.contains("millennial"))
        return "Millennial";
      else if (className.contains("tapjoy"))
        return "Tapjoy";
      else if (className.contains("unity"))
        return "Unity";
      else if (className.contains("vungle"))
        return "Vungle";
      else if (className.contains("mraid") || className.contains("mopub"))
        return "MoPub";
      else
      {
        // An unrecognized custom event is logged at error level with its class name, unlike the
        // other UNKNOWN paths.
        Log.e(DEBUG_TAG, "Unable to deduce network name of class " + className);
        return UNKNOWN_NETWORK;
      }
    }
    else if(customEventRewardedVideo instanceof MoPubRewardedPlayable)
    {
      return MOPUB_NETWORK;
    }

    return UNKNOWN_NETWORK;
  }

  // Callbacks
  private static native void onRewardedVideoLoadSuccess(String adUnitId, String networkName);
  /**
   * Besides the listener, load reports failures here directly under the MoPub name when the SDK is
   * not initialized or the API level is too low.
   */
  private static native void onRewardedVideoLoadFailure(String adUnitId, String networkName, String errorCode);
  private static native void onRewardedVideoStarted(String adUnitId, String networkName);
  private static native void onRewardedVideoPlaybackError(String adUnitId, String networkName, String errorCode);
  private static native void onRewardedVideoClicked(String adUnitId, String networkName);
  private static native void onRewardedVideoClosed(String adUnitId, String networkName);
  private static native void onRewardedVideoCompleted(String adUnitId, String networkName, String rewardLabel, int amount);

  /**
   * Written only inside the synchronized init and never reset.
   */
  private static boolean initialized = false;

  // mediation settings
  private static MediationSettings mediationSettings[] = null;

  // strings
  private final static String MOPUB_NETWORK = "MoPub";
  private final static String UNKNOWN_NETWORK = "UNKNOWN";

  private static final String TAG  = MoPubRewardedVideosWrapper.class.getSimpleName();
  public static final String DEBUG_TAG = "MoPubRewardedVideos";
}
