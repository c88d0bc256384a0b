/*
 * Lists the ad providers, each with the name the manager uses as a map key and the simple class
 * name it loads from this package.
 */
package com.lanrevo.sdk.advertisement;

public enum AdvertisementType {
	google("google", "AdMob"), 
	facebook("facebook", "ShareFBAudienceNetwork"), 
	ironSource("ironSource", "ShareIronSource"),
	unityAds("unityAds", "ShareUnityAds");
	
	private String name;
	private String clazzName;
	
	private AdvertisementType(String name, String clazzName) {
		this.name = name;
		this.clazzName = clazzName;
	}
	
	public String getName() {
		return name;
	}
	
	public String getClazzName() {
		return clazzName;
	}
}
