/*
 * Callback contract taken by loadRewardedVideoAd and forwarded by
 * AdvertisementManager.LoadRewardedVideoAd; every method receives the provider type and ad code.
 */
package com.lanrevo.sdk.advertisement;

public interface IRewardedVideoAdListener
{
	/**
	 * Carries the reward as a type string and an integer amount.
	 */
	public void onRewarded(AdvertisementType type, String code, String rewardType, int rewardAmount);
	
	public void onAdLoaded(AdvertisementType type, String code);
	
	/**
	 * Gives both an integer error code and a message, unlike the banner and interstitial failure
	 * callbacks.
	 */
	public void onAdFailedToLoad(AdvertisementType type, String code, int errorCode, String errorMessage);
	
	public void onAdOpened(AdvertisementType type, String code);
	
	public void onAdStarted(AdvertisementType type, String code);
	
	public void onAdClosed(AdvertisementType type, String code);
	
	public void onAdEnded(AdvertisementType type, String code);
	
	public void onAdClicked(AdvertisementType type, String code);
	
	public void onLeftApplication(AdvertisementType type, String code);
	
	public void onAdShowFailed(AdvertisementType type, String code);
}
