/*
 * Default ad-provider object: init records the host Activity and app ID, setDebug toggles init's
 * logging, and every load, show and query method does nothing or returns false. The manager
 * reaches provider objects only through reflection on method names, so these signatures fix the
 * names and argument types it looks up.
 */
package com.lanrevo.sdk.advertisement;

import android.app.Activity;
import android.util.Log;

public class AdvertisementBase
{
	public Activity mActivity = null;
	public String mAppId = "";
	public boolean mDebug = false;

	public static final String AD_FORMAT_BANNER = "Banner";
	public static final String AD_FORMAT_INTERSTITIAL = "Interstitial";
	public static final String AD_FORMAT_REWARDEDVIDEO = "RewardedVideo";
	public static final String AD_FORMAT_NATIVEADSADVANCED = "NativeAdsAdvanced";

	public void setDebug( boolean debug )
	{
		mDebug = debug;
	}
	
	public void init(Activity activity, String appId)
	{
		if( mDebug )
		{
			Log.d( "AdvertisementBase", "init" );
		}
		
		mActivity = activity;
		mAppId = appId;
	}
	
	public boolean isAvailable(String type)
	{
		return false;
	}

	public void loadInterstitialAd(String type, IInterstitialAdListener listener){}
	
	public boolean isLoadedInterstitialAd(String type){	return false;}
	
	public void showInterstitialAd(String type){}

	/**
	 * listener and autoReLoad arrive unchanged from AdvertisementManager.LoadRewardedVideoAd.
	 */
	public void loadRewardedVideoAd(String type, IRewardedVideoAdListener listener, boolean autoReLoad){}

	public boolean isLoadedRewardedVideoAd(String type){	return false;}
	
	public void showRewardedVideoAd(String type){}

	public void loadNativeAd(String type, INativeAdListener listener){}

	public void showNativeAd(String type){}
	
	public void inflateNativeAd(){}

}
