/*
 * Callback contract taken by loadNativeAd; its methods carry no arguments naming the provider or
 * ad.
 */
package com.lanrevo.sdk.advertisement;

public interface INativeAdListener
{
	public void onAdLoaded();
	
	public void onMediaDownLoaded();
	
	public void onAdFailedToLoad();
	
	public void onAdClosed();
	
	public void onAdOpened();
	
	public void onAdLeftApplication();
	
	public void onAdClicked();
}
