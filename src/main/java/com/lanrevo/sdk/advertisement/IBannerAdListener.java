/*
 * Callback contract for banner ad events; each method receives the provider type and the code
 * string identifying the ad, and onAdFailedToLoad also carries an integer error code.
 */
package com.lanrevo.sdk.advertisement;

public interface IBannerAdListener
{
	public void onAdLoaded(AdvertisementType type, String code);
	
	public void onAdLeftApplication(AdvertisementType type, String code);
	
	public void onAdOpened(AdvertisementType type, String code);
	
	public void onAdFailedToLoad(AdvertisementType type, String code, int errorCode);
	
	public void onBanneAdScreenPresented(AdvertisementType type, String code);
	
	public void onAdClosed(AdvertisementType type, String code);
	
	public void onAdClicked(AdvertisementType type, String code);
}
