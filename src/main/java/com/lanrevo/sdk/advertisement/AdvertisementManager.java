/*
 * Routes ad calls by provider name to provider singletons reached only through reflection.
 * SetDebug must run first: it maps each registered provider name to a class in this package, takes
 * that class's static getInstance() result and caches it in mAvailableAd. Init then hands each
 * provider its app ID, and the query, rewarded-video and lifecycle methods look the cached object
 * up by name, resolve its class again from AdvertisementType and invoke the named method on it.
 * Failures are caught and logged, so callers get false or no action instead of an exception.
 */
package com.lanrevo.sdk.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

public class AdvertisementManager {

	private final String TAG = "AdvertismentManager";

	/**
	 * Created lazily by getInstance; the public constructor still allows separate instances.
	 */
	private static AdvertisementManager instance = null;

	/**
	 * Starts true, so errors are logged until SetDebug passes false.
	 */
	private boolean mDebug = true;
	private Activity mActivity = null;

	/**
	 * Provider name to class simple name, filled once by the first SetDebug call.
	 */
	private HashMap<String, String> mMapAd = null;
	/**
	 * Provider name to its getInstance object; null until SetDebug loads one. The lifecycle
	 * methods return early on null, while IsAvailable and the rewarded-video methods get a
	 * NullPointerException that their catch turns into false or no action.
	 */
	private HashMap<String, Object> mAvailableAd = null;

	public static AdvertisementManager getInstance() {
		if (null == instance) {
			instance = new AdvertisementManager();
		}

		return instance;
	}

	public AdvertisementManager() {
	}

	public void SetDebug(boolean debug) {
		mDebug = debug;

		// Only google and facebook are registered; ironSource and unityAds exist in
		// AdvertisementType but never enter this map, so they are never loaded.
		if (null == mMapAd) {
			mMapAd = new HashMap<String, String>();

			mMapAd.put(AdvertisementType.google.getName(), AdvertisementType.google.getClazzName());
			mMapAd.put(AdvertisementType.facebook.getName(), AdvertisementType.facebook.getClazzName());
		}

		Class clazz;
		Object obj;
		for (String advertisementType : mMapAd.keySet()) {
			try {
				// For example, key google gives com.lanrevo.sdk.advertisement.AdMob.
				String clazzName = "com.lanrevo.sdk.advertisement." + 
						mMapAd.get(advertisementType);

				clazz = Class.forName(clazzName);
				// getInstance is static, so the receiver passed to invoke is ignored; obj is the
				// provider's shared object.
				obj = clazz.getDeclaredMethod("getInstance").invoke(clazz);
				// getMethod also finds a public setDebug inherited from a superclass, unlike the
				// getDeclaredMethod lookups elsewhere, which need the method declared in the
				// provider class itself.
				clazz.getMethod("setDebug", boolean.class).invoke(obj, debug);

				if (null == mAvailableAd) {
					mAvailableAd = new HashMap<String, Object>();
				}

				mAvailableAd.put(advertisementType, obj);

			} catch (Exception e) {
				// Logged regardless of mDebug; a missing class or method just leaves that provider
				// out of mAvailableAd.
				Log.e(TAG, "SetDebug, " + advertisementType + ", Exception : " + e);
			}
		}
	}

	/**
	 * mapAdvertisement maps provider names such as google to app IDs; only names already loaded by
	 * SetDebug are initialised, and mActivity is stored even when the map is null.
	 */
	public void Init(Activity activity, HashMap<String, String> mapAdvertisement) {
		mActivity = activity;

		if (null == mapAdvertisement) {
			return;
		}

		Class clazz;
		Object obj;
		for (String advertisementType : mapAdvertisement.keySet()) {
			if (null == mAvailableAd) {
				continue;
			}

			if (!mAvailableAd.containsKey(advertisementType)) {
				continue;
			}

			try {
				String appId = mapAdvertisement.get(advertisementType);

				// valueOf needs the key to equal an enum constant name; constant names and getName
				// values are the same strings, so keys stored by SetDebug resolve.
				AdvertisementType type = AdvertisementType.valueOf(advertisementType);

				String clazzName = "com.lanrevo.sdk.advertisement." + type.getClazzName();
				clazz = Class.forName(clazzName);

				obj = mAvailableAd.get(advertisementType);
				clazz.getDeclaredMethod("init", Activity.class, String.class).invoke(obj, mActivity, appId);

			} catch (Throwable t) {
				if (mDebug) {
					Log.e(TAG, "init, Throwable: " + t.toString());
				}
			}
		}
	}

	/**
	 * type selects the provider and code is passed as the provider's String argument; returns
	 * false when the provider is not loaded, the call throws, or SetDebug has not run.
	 */
	public boolean IsAvailable(String type, String code) {

		boolean ret = false;

		try {
			if (!mAvailableAd.containsKey(type)) {
				if (mDebug) {
					Log.d(TAG, "IsAvailable, advertisement type is not availabled");
				}

				return false;
			}

			AdvertisementType adType = AdvertisementType.valueOf(type);

			String clazzName = "com.lanrevo.sdk.advertisement." + adType.getClazzName();

			Class clazz = Class.forName(clazzName);
			
			ret = (Boolean) clazz.getDeclaredMethod("isAvailable", String.class).invoke(mAvailableAd.get(type), code);

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "IsAvailable, Exception: " + e.toString());
			}
		}

		return ret;
	}

	public void LoadRewardedVideoAd(String type, String code, IRewardedVideoAdListener listener, boolean autoReLoad) {

		try {
			if (!mAvailableAd.containsKey(type)) {
				if (mDebug) {
					Log.d(TAG, "Load, advertisement type is not availabled");
				}

				return;
			}

			AdvertisementType adType = AdvertisementType.valueOf(type);

			String clazzName = "com.lanrevo.sdk.advertisement." + adType.getClazzName();

			Class clazz = Class.forName(clazzName);
			clazz.getDeclaredMethod("loadRewardedVideoAd", String.class, IRewardedVideoAdListener.class, boolean.class).invoke(
					mAvailableAd.get(type), code, listener, autoReLoad);

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "Load, Exception: " + e.toString());
			}
		}
	}

	public void ShowRewardedVideoAd(String type, String code) {
		try {
			if (!mAvailableAd.containsKey(type)) {
				if (mDebug) {
					Log.d(TAG, "Show, advertisement type is not availabled");
				}

				return;
			}

			AdvertisementType adType = AdvertisementType.valueOf(type);

			String clazzName = "com.lanrevo.sdk.advertisement." + adType.getClazzName();

			Class clazz = Class.forName(clazzName);
			clazz.getDeclaredMethod("showRewardedVideoAd", String.class).invoke(mAvailableAd.get(type), code);

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "Show, Exception: " + e.toString());
			}
		}
	}

	/**
	 * place plays the same role as type in the other methods: it is the provider name.
	 */
	public boolean IsLoadedRewardedVideoAd(String place, String code) {
		boolean ret = false;

		try {
			if (!mAvailableAd.containsKey(place)) {
				if (mDebug) {
					Log.d(TAG, "IsAvailable, advertisement type is not availabled");
				}

				return false;
			}

			AdvertisementType adType = AdvertisementType.valueOf(place);

			String clazzName = "com.lanrevo.sdk.advertisement." + adType.getClazzName();

			Class clazz = Class.forName(clazzName);
			
			ret = (Boolean) clazz.getDeclaredMethod("isLoadedRewardedVideoAd", String.class).invoke(mAvailableAd.get(place), code);

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "IsAvailable, Exception: " + e.toString());
			}
		}

		return ret;
	}

	/**
	 * Each provider is called in its own try, so one lacking a declared resume method or throwing
	 * does not stop the rest; Pause, Destroy and OnActivityResult follow the same pattern.
	 */
	public void Resume() {
		try {
			if (null == mAvailableAd) {
				return;
			}

			for (String advertisementType : mAvailableAd.keySet()) {
				try {
					AdvertisementType type = AdvertisementType.valueOf(advertisementType);

					String clazzName = "com.lanrevo.sdk.advertisement." + type.getClazzName();

					Class clazz = Class.forName(clazzName);

					clazz.getDeclaredMethod("resume").invoke(mAvailableAd.get(advertisementType));

				} catch (Throwable t) {
					if (mDebug) {
						Log.e(TAG, "Resume, advertisementType: " + advertisementType + ", Throwable: " + t.toString());
					}
				}
			}

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "Resume, Exception: " + e.toString());
			}
		}
	}

	public void Pause() {
		try {
			if (null == mAvailableAd) {
				return;
			}

			for (String advertisementType : mAvailableAd.keySet()) {
				try {
					AdvertisementType type = AdvertisementType.valueOf(advertisementType);

					String clazzName = "com.lanrevo.sdk.advertisement." + type.getClazzName();

					Class clazz = Class.forName(clazzName);

					clazz.getDeclaredMethod("pause").invoke(mAvailableAd.get(advertisementType));

				} catch (Throwable t) {
					if (mDebug) {
						Log.e(TAG, "Pause, advertisementType: " + advertisementType + ", Throwable: " + t.toString());
					}
				}
			}

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "Pause, Exception: " + e.toString());
			}
		}
	}

	public void Destroy() {
		try {
			if (null == mAvailableAd) {
				return;
			}

			for (String advertisementType : mAvailableAd.keySet()) {
				try {
					AdvertisementType type = AdvertisementType.valueOf(advertisementType);

					String clazzName = "com.lanrevo.sdk.advertisement." + type.getClazzName();

					Class clazz = Class.forName(clazzName);

					clazz.getDeclaredMethod("destroy").invoke(mAvailableAd.get(advertisementType));

				} catch (Throwable t) {
					if (mDebug) {
						Log.e(TAG, "Destroy, advertisementType: " + advertisementType + ", Throwable: " + t.toString());
					}
				}
			}

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "Destroy, Exception: " + e.toString());
			}
		}
	}
	
	/**
	 * Forwards the host Activity's result arguments unchanged to each loaded provider's
	 * onActivityResult.
	 */
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (null == mAvailableAd) {
				return;
			}

			for (String advertisementType : mAvailableAd.keySet()) {
				try {
					AdvertisementType type = AdvertisementType.valueOf(advertisementType);

					String clazzName = "com.lanrevo.sdk.advertisement." + type.getClazzName();

					Class clazz = Class.forName(clazzName);

					clazz.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class).invoke(mAvailableAd.get(advertisementType), requestCode, resultCode,
							data);

				} catch (Throwable t) {
					if (mDebug) {
						Log.e(TAG, "OnActivityResult, Throwable: " + t.toString());
					}
				}
			}

		} catch (Exception e) {
			if (mDebug) {
				Log.e(TAG, "Destroy, Exception: " + e.toString());
			}
		}
	}
}
