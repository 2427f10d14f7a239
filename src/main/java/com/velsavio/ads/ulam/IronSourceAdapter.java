/*
 * Exposes the IronSource SDK's interstitial and rewarded video ads through static methods and
 * reports every SDK event to native code through static native methods. initializeSDK queues, only
 * once, the registration of the activity and ad listeners and then IronSource.init. The listeners
 * translate SDK callbacks into native calls and format errors as text. Show methods check SDK
 * readiness and the "placement_id" key on the caller's thread and then queue the actual show, so
 * their return value only says whether a show was queued. Rewarded video loading asks the SDK for
 * its current availability and answers at once instead of requesting an ad.
 */
package com.velsavio.ads.ulam;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

import java.util.HashMap;

public class IronSourceAdapter
{
	public static final String DEBUG_TAG = "MCAds - Ironsource";
	
	private final static String NO_ADS_ERROR_MESSAGE = "No ads preloaded by IronSource";
	
	/**
	 * These listener fields are created at most once: the ad and activity listeners in
	 * initializeSDK, and the log listener only when debug logging is switched on.
	 */
	private static IronsourceInterstitialListener s_interstitialListener = null;
	private static IronsourceRewardedVideoListener s_rewardedVideoListener = null;
	private static IronsourceActivityListener s_activityListener = null;
	private static IronsourceLogListener s_logListener = null;
	private static boolean s_userTargetedAdsConsent = false;
	
	private static native void onInterstitialDidOpen();
	private static native void onInterstitialDidClose();
	private static native void onInterstitialDidFailToLoadWithError(String errorMessage);
	private static native void onInterstitialDidFailToShowWithError(String errorMessage);
	private static native void onInterstitialDidLoad();
	private static native void onInterstitialDidClick();
	
	private static native void onRewardedVideoDidOpen();
	private static native void onRewardedVideoDidClose();
	private static native void onRewardedVideoDidFailToLoadWithError(String errorMessage);
	private static native void onRewardedVideoDidFailToShowWithError(String errorMessage);
	private static native void onRewardedVideoDidLoad();
	@SuppressWarnings("UnusedDeclaration")
	private static native void onRewardedVideoDidClick();
	private static native void onRewardedVideoDidReward(String placementName, String rewardName, int rewardAmount);
	
	private static boolean s_initialized = false;

	public static void setUserId(String id)
	{
		IronSource.setDynamicUserId(id);
	}

	/**
	 * Stores the value and also forwards it to IronSource's consent setting.
	 */
	public static void setUserTargetedAdsConsent(boolean value)
	{
		s_userTargetedAdsConsent = value;

		IronSource.setConsent(value);
	}

	/**
	 * Installs the log listener on the first call with true. Later calls, and any call with false,
	 * leave the current listener in place, so logging cannot be switched off here.
	 */
	public static void setLoggingDebug(boolean debug)
	{
		if (debug && s_logListener == null)
		{
			s_logListener = new IronsourceLogListener();
			IronSource.setLogListener(s_logListener);
		}
	}
	
	/**
	 * Returns true on every call, but only the first call queues setup. Inside the runnable the
	 * listeners are registered before IronSource.init, so they are already in place when init
	 * starts.
	 */
	public synchronized static boolean initializeSDK(final String appKey)
	{		
		if (s_initialized)
		{
			return true;
		}
		s_initialized = true;
		
		Velsavio.queueEvent(ThreadingContext.AndroidUi,
				new Runnable () 
	    		{
					@Override
					public void run () 
					{
						s_activityListener = new IronsourceActivityListener();
						Velsavio.addListener(s_activityListener);
						// Calling onStart and onResume directly makes IronSource.onResume run now
						// rather than at the next lifecycle event. It also sets ignoreNextResume,
						// so a following onResume without a pause is skipped.
						s_activityListener.onStart();
						s_activityListener.onResume();

						s_interstitialListener = new IronsourceInterstitialListener();
						IronSource.setInterstitialListener(s_interstitialListener);
						
						s_rewardedVideoListener = new IronsourceRewardedVideoListener();
						IronSource.setRewardedVideoListener(s_rewardedVideoListener);
						
						IronSource.init(Velsavio.getActivity(), appKey);
					}
	    		});
		
		return true;
	}
	
	public static boolean isSDKInitialized()
	{
		return s_initialized;
	}
	
	/**
	 * Returns true without waiting; readiness is reported later through onInterstitialAdReady or
	 * onInterstitialAdLoadFailed.
	 */
	public static boolean loadInterstitial(HashMap<String, String> placementKeys)
	{
	    Velsavio.queueEvent(ThreadingContext.AndroidUi,
	    		new Runnable () 
	    		{	
					@Override 
					public void run() 
					{
						IronSource.loadInterstitial();		
					}
	    		});
		return true;
	}
	
	/**
	 * Unlike the interstitial path, no load is requested here. Based on the SDK's current
	 * availability, the native load or failure callback is called at once on the calling thread,
	 * and the method returns true either way.
	 */
	public static boolean loadRewardedVideo(HashMap<String, String> placementKeys)
	{
		if(IronSource.isRewardedVideoAvailable())
		{
			onRewardedVideoDidLoad();
		}
		else 
		{
			onRewardedVideoDidFailToLoadWithError(NO_ADS_ERROR_MESSAGE);
		}
	    return true;
	}
	
	/**
	 * Two checks run on the calling thread before anything is queued: the SDK must report a ready
	 * interstitial, and placementKeys must hold "placement_id". Either failure logs and returns
	 * false. Success returns true once the show is queued, and a later failure arrives through
	 * onInterstitialAdShowFailed.
	 */
	public static boolean showInterstitial(final HashMap<String, String> placementKeys, final HashMap<String, String> customParameters)
	{
		if(!IronSource.isInterstitialReady()) 
		{
			Log.e(DEBUG_TAG, "Ironsource has no interstitial available!");
			return false;
		}
		
		final String placementName = placementKeys.get("placement_id");
		if(placementName == null) 
		{
			Log.e(DEBUG_TAG, "Unable to find \"placement_id\" key in placementKeys while showing IronSource Interstitial");
			return false;
		}
		
		Velsavio.queueEvent(ThreadingContext.AndroidUi,
		    new Runnable () 
		    {					
				@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "UnusedParameters"})
				@Override 
				public void run()
				{
					IronSource.showInterstitial(placementName);
				}
		    });
		return true;
	}
	
	/**
	 * Same checks and return values as showInterstitial, applied to rewarded video.
	 */
	public static boolean showRewardedVideo(final HashMap<String, String> placementKeys, final HashMap<String, String> customParameters)
	{			
		if(!IronSource.isRewardedVideoAvailable()) 
		{
			Log.e(DEBUG_TAG, "Ironsource has no rewarded video available!");
			return false;
		}
		
		final String placementName = placementKeys.get("placement_id");
		if(placementName == null) 
		{
			Log.e(DEBUG_TAG, "Unable to find \"placement_id\" key in placementKeys while showing IronSource Rewarded Video");
			return false;
		}

		Velsavio.queueEvent(ThreadingContext.AndroidUi,
		    new Runnable () 
		    {
				@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "UnusedParameters"})
				@Override 
				public void run()
				{
					// Clearing first stops parameters from an earlier show from carrying over when
					// customParameters has fewer keys.
					IronSource.clearRewardedVideoServerParameters();
					IronSource.setRewardedVideoServerParameters(customParameters);

					IronSource.showRewardedVideo(placementName);
				}
		    });
		return true;
	}

	private static class IronsourceInterstitialListener implements InterstitialListener
	{
		@Override 
		public void onInterstitialAdReady()
		{
			IronSourceAdapter.onInterstitialDidLoad();
		}

		@Override
		public void onInterstitialAdLoadFailed(IronSourceError error)
		{
			// The error reaches native code as code and message joined by ": ", so code 7 with
			// message "x" becomes "7: x".
			IronSourceAdapter.onInterstitialDidFailToLoadWithError(error.getErrorCode() + ": " + error.getErrorMessage());
		}
		
		@Override
		public void onInterstitialAdOpened()
		{
			IronSourceAdapter.onInterstitialDidOpen();
		}

		@Override
		public void onInterstitialAdClosed()
		{
			IronSourceAdapter.onInterstitialDidClose();
		}
		
		/**
		 * Not forwarded; the opening is reported separately through onInterstitialAdOpened.
		 */
		@Override
		public void onInterstitialAdShowSucceeded()
		{
			//NOOP
		}

		@Override
		public void onInterstitialAdShowFailed(IronSourceError error)
		{
			IronSourceAdapter.onInterstitialDidFailToShowWithError(error.getErrorCode() + ": " + error.getErrorMessage());
		}

		@Override
		public void onInterstitialAdClicked()
		{
			IronSourceAdapter.onInterstitialDidClick();
		}
	}
		
	/**
	 * Start, end and availability changes are not forwarded, so the direct availability check in
	 * loadRewardedVideo is the only source of the native load callback.
	 */
	private static class IronsourceRewardedVideoListener implements RewardedVideoListener
	{
		@Override
		public void onRewardedVideoAdOpened()
		{
			IronSourceAdapter.onRewardedVideoDidOpen();
		}

		@Override
		public void onRewardedVideoAdClosed()
		{
			IronSourceAdapter.onRewardedVideoDidClose();
		}

		@Override
		public void onRewardedVideoAdStarted()
		{
			//NOOP
		}
		
		@Override
		public void onRewardedVideoAdEnded() 
		{
			//NOOP
		}
		
		@Override
		public void onRewardedVideoAdRewarded(Placement placement)
		{					
			String placementName = placement.getPlacementName();
			String rewardName = placement.getRewardName();
			int rewardAmount = placement.getRewardAmount();

			IronSourceAdapter.onRewardedVideoDidReward(placementName, rewardName, rewardAmount);
		}

		@Override
		public void onRewardedVideoAvailabilityChanged(boolean available)
		{
			//NOOP
		}

		@Override
		public void onRewardedVideoAdShowFailed(IronSourceError error)
		{
			// Only the message is sent, without the code prefix that interstitial errors carry.
			IronSourceAdapter.onRewardedVideoDidFailToShowWithError(error.getErrorMessage());
		}

		@Override
		public void onRewardedVideoAdClicked(Placement placement)
		{
			IronSourceAdapter.onRewardedVideoDidClick();
		}				
	}

	/**
	 * Skips repeated resumes: the flag set on resume is cleared only by onPause, so each pause
	 * allows one forwarded resume.
	 */
	private static class IronsourceActivityListener extends AbstractActivityListener
	{
		private boolean ignoreNextResume = false;

		@Override
		public void onResume()
		{
			if(!ignoreNextResume)
			{
				ignoreNextResume = true;

				IronSource.onResume(Velsavio.getActivity());
			}
		}

		@Override
		public void onPause()
		{
			ignoreNextResume = false;

			IronSource.onPause(Velsavio.getActivity());
		}
	}

	private static class IronsourceLogListener implements LogListener
	{
		@Override
		public void onLog(IronSourceLogger.IronSourceTag tag, String message, int level)
		{
			// The SDK's tag is not logged; each line holds only the level number and the message.
			Log.d("IronSource", level + " - " + message);
		}
	}
	
}
