/*
 * Wraps one MoPub interstitial per instance for a native owner identified by a long reference, and
 * reports each ad event back through native methods that carry that reference and a network name.
 * The constructor registers the wrapper with the framework and queues creation of the
 * MoPubInterstitial on the Android UI thread. load, show and setKeywords also queue their work
 * there, while isReady reads state on the caller's thread. nativeDestroyed, called directly or
 * from onDestroy, zeroes the reference, unregisters and queues destruction of the ad. Below Jelly
 * Bean nothing is created, and only load answers, with a failure event.
 */
package com.velsavio.ads.mopub;

import android.os.Build;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.reflect.Field;

public class MoPubInterstitialWrapper extends AbstractActivityListener implements MoPubInterstitial.InterstitialAdListener
{
  @SuppressWarnings("WeakerAccess")
  public MoPubInterstitialWrapper(final long nativeReference, final String adUnit)
  {
    // Stored before anything is queued, so every callback from the ad carries this reference until
    // nativeDestroyed sets it to 0.
    this.nativeReference = nativeReference;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      // Paired with removeListener in nativeDestroyed.
      Velsavio.addListener(this);
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          // The ad needs the current activity, so it is built on the UI thread; until this task
          // runs, interstitial is null and isReady returns false.
          interstitial = new MoPubInterstitial(Velsavio.getActivity(), adUnit);
          interstitial.setInterstitialAdListener(MoPubInterstitialWrapper.this);
        }
      });
    }
  }

  @SuppressWarnings("WeakerAccess")
  public void nativeDestroyed()
  {
    // Zeroed first, so any event the ad raises before the queued teardown runs is reported with
    // reference 0.
    nativeReference = 0;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Velsavio.removeListener(this);
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          if (interstitial != null)
          {
            // The listener is cleared before destroy so this wrapper stops receiving events from
            // an ad being torn down.
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
          }
        }
      });
    }
  }

  private native void onInterstitialLoaded(long nativeReference, String name);

  private native void onInterstitialLoadFailed(long nativeReference, String name, String errorCode);

  private native void onInterstitialShown(long nativeReference, String name);

  private native void onInterstitialClicked(long nativeReference, String name);

  private native void onInterstitialDismissed(long nativeReference, String name);

  @SuppressWarnings("WeakerAccess")
  public void load()
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          // Relies on the constructor's queued task having created interstitial by the time this
          // runs.
          interstitial.load();
        }
      });
    }
    else
      onInterstitialLoadFailed(nativeReference, "MoPub", "SDK version cannot be bellow Jelly Bean");

  }

  @SuppressWarnings("WeakerAccess")
  public void show()
  {
    // Below Jelly Bean, show and setKeywords do nothing and raise no event.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          interstitial.show();
        }
      });
    }
  }

  @SuppressWarnings("WeakerAccess")
  public void setKeywords(final String value)
  {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      Velsavio.queueEvent(ThreadingContext.AndroidUi, new Runnable()
      {
        @Override
        public void run()
        {
          interstitial.setKeywords(value);
        }
      });
    }
  }

  @SuppressWarnings("WeakerAccess")
  public boolean isReady()
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // Read on the caller's thread; false before the UI-thread creation has run and after
      // teardown.
      return interstitial != null && interstitial.isReady();
    }

    return false;
  }

  @Override
  public void onDestroy()
  {
    nativeDestroyed();
  }

  @Override
  public void onInterstitialLoaded(MoPubInterstitial interstitial)
  {
    // Each listener callback forwards to the native method of the same name with the stored
    // reference and a network name deduced from the ad object.
    onInterstitialLoaded(nativeReference, findNetworkName(interstitial));
  }

  @Override
  public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
  {
    onInterstitialLoadFailed(nativeReference, findNetworkName(interstitial), errorCode.toString());
  }

  @Override
  public void onInterstitialShown(MoPubInterstitial interstitial)
  {
    onInterstitialShown(nativeReference, findNetworkName(interstitial));
  }

  @Override
  public void onInterstitialClicked(MoPubInterstitial interstitial)
  {
    onInterstitialClicked(nativeReference, findNetworkName(interstitial));
  }

  @Override
  public void onInterstitialDismissed(MoPubInterstitial interstitial)
  {
    onInterstitialDismissed(nativeReference, findNetworkName(interstitial));
  }

  /**
   * An adapter that is a CustomEventInterstitial is matched by its lowercased simple class name.
   * Any other object is searched through its declared fields for one whose type is named
   * CustomEventInterstitial or CustomEventInterstitialAdapter, recursing into that field's value.
   * Any exception, including one from a null value, yields UNKNOWN.
   */
  private static String findNetworkName(final Object interstitialAdData)
  {
    try
    {
      String className = interstitialAdData.getClass().getSimpleName().toLowerCase();

      if(interstitialAdData instanceof CustomEventInterstitial)
      {
        // The first substring found wins, so a name holding both html and mopub gives Backfill. A
        // name that lowercases to contain google gives Google, and a name that matches nothing
        // falls through to UNKNOWN.
        if (className.contains("adcolony"))
          return "AdColony";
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
        else if(className.contains("html"))
          return "Backfill";
        else if (className.contains("mraid") || className.contains("mopub") || className.contains("mpinterstitial"))
          return "MoPub";
      }
      else
      {
        for(Field f : interstitialAdData.getClass().getDeclaredFields())
        {
          try
          {
            // Needed to read private fields; a failure here only skips this field.
            f.setAccessible(true);

            String typeName = f.getType().getSimpleName();
            if (typeName.equals("CustomEventInterstitial") || typeName.equals("CustomEventInterstitialAdapter"))
            {
            // The recursive call returns UNKNOWN rather than null, so the first readable field of
            // a matching type decides the result.
            String networkName = findNetworkName(f.get(interstitialAdData));

            if (networkName != null)
              return networkName;
            }
          }
          catch(Exception t) {}
        }
      }
    }
    catch(Exception s) {}

    return UNKNOWN_NETWORK;
  }

  private MoPubInterstitial interstitial;
  private long nativeReference;

  private final static String UNKNOWN_NETWORK = "UNKNOWN";
  private static final String TAG = MoPubInterstitialWrapper.class.getSimpleName();
}
