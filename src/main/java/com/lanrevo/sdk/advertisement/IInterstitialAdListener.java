/*
 * Callback contract taken by loadInterstitialAd; every method receives the provider type and ad
 * code, covering load, failure with an integer error code, show outcome, open, click, close and
 * leaving the app.
 */
package com.lanrevo.sdk.advertisement;

public interface IInterstitialAdListener
{
	public void onAdLoaded(AdvertisementType type, String code);
	
	public void onAdFailedToLoad(AdvertisementType type, String code, int errorCode);
	
	public void onAdOpened(AdvertisementType type, String code);
	
	public void onAdClosed(AdvertisementType type, String code);
	
	public void onAdClicked(AdvertisementType type, String code);
	
	public void onLeftApplication(AdvertisementType type, String code);
	
	public void onAdShowSucceeded(AdvertisementType type, String code);
	
	public void onAdShowFailed(AdvertisementType type, String code);

}
