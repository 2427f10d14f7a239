/*
 * Wraps Google Mobile Ads interstitial and rewarded video ads for one native caller, whose
 * identifier is stored at construction and passed as the first argument of every native callback.
 * The public load and show methods queue SDK work with ThreadingContext.AndroidUi and return at
 * once, and outcomes arrive later through the two inner listener classes. Those listeners set the
 * loaded flags and forward each event to the matching native method. The ad objects and flags are
 * shared by both paths: a show call succeeds only after a listener has marked the ad loaded, and a
 * failure or close sets the ad to null so the next load builds a new one. initializeSDK
 * initializes the SDK once and registers the adapter for activity pause and resume events, which
 * are forwarded to the rewarded video.
 */
package com.velsavio.ads.ulam;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

public class GoogleAdMobAdapter extends AbstractActivityListener
{
	/**
	 * Created inside the queued load runnable and reset to null by the listener on load failure or
	 * close; null lets the next loadInterstitial build a new ad.
	 */
	private InterstitialAd interstitial = null;
	private RewardedVideoAd rewardedVideo = null;
	
	/**
	 * Written only by the listeners: true after a load succeeds, false after a failure or close. A
	 * show call needs both this flag and a non-null ad.
	 */
	private boolean isInterstitialLoaded = false;
	private boolean isRewardedVideoLoaded = false;
	
	private final static String LOGGING_TAG = "MCAds - Google Adapter";
	
	private GoogleAdMobInterstitialListener interstitialListener = null;
	private GoogleAdMobRewardedVideoListener rewardedVideoListener = null;
	
	private String nativeIdentifier;
	/**
	 * Starts false, so the first onResume after construction is forwarded.
	 */
	private boolean ignoreNextResume = false;
	
	private static boolean s_userTargetedAdsConsent = false;
	/**
	 * Static, so one initialization covers every adapter instance in the process.
	 */
	private static boolean s_initialized = false;
	
	public GoogleAdMobAdapter(String nativeIdentifier)
	{
		this.nativeIdentifier = nativeIdentifier;
	}
	
	private static native void onInterstitialDidOpen(String nativeIdentifier);
	private static native void onInterstitialDidClose(String nativeIdentifier);
	private static native void onInterstitialDidFailToLoadWithError(String nativeIdentifier, String errorMessage);
	private static native void onInterstitialDidLoad(String nativeIdentifier);
	private static native void onInterstitialDidClick(String nativeIdentifier);
	
	private static native void onRewardedVideoDidOpen(String nativeIdentifier);
	private static native void onRewardedVideoDidClose(String nativeIdentifier);
	private static native void onRewardedVideoDidFailToLoadWithError(String nativeIdentifier, String errorMessage);
	private static native void onRewardedVideoDidLoad(String nativeIdentifier);
	@SuppressWarnings("UnusedDeclaration")
	private static native void onRewardedVideoDidClick(String nativeIdentifier);
	private static native void onRewardedVideoDidReward(String nativeIdentifier, String rewardType, int rewardAmount);
	
	@Override
	public void onResume() 
	{
		// Forwards a resume at most once per pause. For example, onResume forwards and sets the
		// flag, a second onResume does nothing, onPause clears the flag, and the next onResume
		// forwards again.
		if(!ignoreNextResume) 
		{
			ignoreNextResume = true;
			if(rewardedVideo != null) 
			{
				rewardedVideo.resume(Velsavio.getActivity());
			}
		}
	}

	@Override
	public void onPause() 
	{
		// Cleared even when no rewarded video exists yet, so the next onResume is forwarded once
		// an ad has been created.
		ignoreNextResume = false;
		if(rewardedVideo != null) 
		{
			rewardedVideo.pause(Velsavio.getActivity());
		}
	}
	
	/**
	 * Returns true on every call. Only the first call in the process queues MobileAds.initialize
	 * and adds this instance as an activity listener; later calls on any instance return before
	 * both steps.
	 */
	public synchronized boolean initializeSDK(final String appId)
	{		
		if (s_initialized)
		{
			return true;
		}
		// Set before the work is queued, so a later call returns true even if the queued
		// initialization has not run yet.
		s_initialized = true;
		
		Velsavio.queueEvent(ThreadingContext.AndroidUi,
				new Runnable () 
	    		{
					@Override 
					public void run ()
					{
						MobileAds.initialize(Velsavio.getActivity(), appId);
					}
	    		});
		
		Velsavio.addListener(this);
		return true;
	}
	
	/**
	 * Returns true whether or not a load was queued, and nothing is requested while an ad object
	 * already exists. The result arrives later through onInterstitialDidLoad or
	 * onInterstitialDidFailToLoadWithError.
	 */
	public boolean loadInterstitial(final String placementId, final boolean nonPersonalizedAds)
	{
		// Kept across loads, so every InterstitialAd built here reports to the same listener
		// object.
		if (interstitialListener == null)
		{
			interstitialListener = new GoogleAdMobInterstitialListener();
		}
		
		if(interstitial == null)
		{
			Velsavio.queueEvent(ThreadingContext.AndroidUi,
				new Runnable () 
	    		{
					@Override 
					public void run ()
					{
						interstitial = new InterstitialAd(Velsavio.getActivity());
						interstitial.setAdUnitId(placementId);
						interstitial.setAdListener(interstitialListener);
						
						final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
						
						// Setting the "npa" network extra to "1" is how AdMob requests
						// non-personalized ads.
						if(nonPersonalizedAds) 
						{
							Bundle extras = new Bundle();
							extras.putString("npa", "1");
							
							adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
						}
						
						interstitial.loadAd(adRequestBuilder.build());
					}
	    		});
		}
		
		return true;
	}
	
	/**
	 * Works like loadInterstitial, except that the listener is created inside the queued runnable.
	 * The SDK's rewarded video instance is fetched for the activity, and userId is set on it
	 * before loadAd.
	 */
	public boolean loadRewardedVideo(final String placementId, final String userId, final boolean nonPersonalizedAds)
	{
		if(rewardedVideo == null) 
		{
			Velsavio.queueEvent(ThreadingContext.AndroidUi,
					new Runnable () 
		    		{
						@Override 
						public void run ()
						{
							if (rewardedVideoListener == null)
							{
								rewardedVideoListener = new GoogleAdMobRewardedVideoListener();
							}
							
							rewardedVideo = MobileAds.getRewardedVideoAdInstance(Velsavio.getActivity());
							rewardedVideo.setRewardedVideoAdListener(rewardedVideoListener);
							
							rewardedVideo.setUserId(userId);
							
							final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
							
							if(nonPersonalizedAds) 
							{
								Bundle extras = new Bundle();
								extras.putString("npa", "1");
								
								adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
							}
						
							rewardedVideo.loadAd(placementId, adRequestBuilder.build());
						}
		    		});
		}
		
		return true;
	}
	
	/**
	 * Logs and returns false when no loaded ad exists. Returning true means only that the show was
	 * queued; the opening is reported later through onInterstitialDidOpen.
	 */
	public boolean showInterstitial()
	{
		if (interstitial != null && isInterstitialLoaded) 
		{
			Velsavio.queueEvent(ThreadingContext.AndroidUi,
					new Runnable () 
					{
						@Override
						public void run ()
						{
							interstitial.show();
						}
					});
			
			return true;
		}
		else
		{
			Log.e(LOGGING_TAG, "Trying to show a Google AdMob Interstitial that is not ready!");
			return false;
		}
	}
	
	public boolean showRewardedVideo(String placementId, String userId)
	{
		// Same readiness check as showInterstitial, applied to the rewarded video and its own
		// loaded flag.
		if (rewardedVideo != null && isRewardedVideoLoaded) 
		{
			Velsavio.queueEvent(ThreadingContext.AndroidUi,	
				new Runnable () 
				{		
					@Override 
					public void run ()
					{
						rewardedVideo.show();
					}
				});
			
			return true;
		}
		else
		{
			Log.e(LOGGING_TAG, "Trying to show a Google AdMob Rewarded Video that is not ready!");
			return false;
		}
	}
	
	public static void setUserTargetedAdsConsent(boolean consent)
	{
		s_userTargetedAdsConsent = consent;		
	}
	
	private class GoogleAdMobInterstitialListener extends AdListener
	{
		@Override
		public void onAdLoaded()
		{
			isInterstitialLoaded = true;
			GoogleAdMobAdapter.onInterstitialDidLoad(nativeIdentifier);
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			interstitial = null;
			isInterstitialLoaded = false;
			GoogleAdMobAdapter.onInterstitialDidFailToLoadWithError(nativeIdentifier, "Google AdMob Interstitial failed to load with error:" + errorCode);
		}
		
		@Override
		public void onAdOpened()
		{
			GoogleAdMobAdapter.onInterstitialDidOpen(nativeIdentifier);
		}
		
		/**
		 * Leaving the application is reported to native code as a click.
		 */
		@Override
		public void onAdLeftApplication()
		{
			GoogleAdMobAdapter.onInterstitialDidClick(nativeIdentifier);
		}
		
		@Override
		public void onAdClosed()
		{
			// Dropping the closed ad lets the next loadInterstitial pass its null check and build
			// a new one.
			interstitial = null;
			isInterstitialLoaded = false;
			GoogleAdMobAdapter.onInterstitialDidClose(nativeIdentifier);
		}
	}
	
	/**
	 * The reward type and amount are passed to native code directly from the RewardItem.
	 */
	private class GoogleAdMobRewardedVideoListener implements RewardedVideoAdListener
	{
		@Override
		public void onRewarded(RewardItem item)
		{
			GoogleAdMobAdapter.onRewardedVideoDidReward(nativeIdentifier, item.getType(), item.getAmount());
		}
		
		@Override
		public void onRewardedVideoAdClosed()
		{
			// Destroys the instance before setting it to null, so the next loadRewardedVideo
			// fetches and configures a fresh one. Clearing the flag makes showRewardedVideo refuse
			// until that new load succeeds.
			rewardedVideo.destroy(Velsavio.getActivity());
			rewardedVideo = null;
			isRewardedVideoLoaded = false;
			
			GoogleAdMobAdapter.onRewardedVideoDidClose(nativeIdentifier);
		}
		
		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode)
		{
			// Same teardown as on close, so a failed load can be retried with a new call.
			rewardedVideo.destroy(Velsavio.getActivity());
			rewardedVideo = null;
			isRewardedVideoLoaded = false;
			
			GoogleAdMobAdapter.onRewardedVideoDidFailToLoadWithError(nativeIdentifier, "Google AdMob RewardedVideo failed to load with error:" + errorCode);
		}
		
		@Override
		public void onRewardedVideoAdLeftApplication()
		{
			GoogleAdMobAdapter.onRewardedVideoDidClick(nativeIdentifier);
		}
		
		@Override
		public void onRewardedVideoAdLoaded()
		{
			isRewardedVideoLoaded = true;
			GoogleAdMobAdapter.onRewardedVideoDidLoad(nativeIdentifier);
		}
		
		@Override
		public void onRewardedVideoAdOpened()
		{
			GoogleAdMobAdapter.onRewardedVideoDidOpen(nativeIdentifier);
		}
		
		/**
		 * Start and completion are not forwarded; the reward itself arrives through onRewarded.
		 */
		@Override
		public void onRewardedVideoCompleted()
		{}
		
		@Override
		public void onRewardedVideoStarted()
		{}
	}
}
