/*
 * Puts Google Mobile Ads rewarded video behind the shared AdvertisementBase calls, keyed by the ad
 * unit id passed as code. A load creates or reuses the ad for that code, attaches a new SDK
 * listener that relays each event tagged AdvertisementType.google, and starts the request. A show
 * plays the ad only when the SDK reports it as loaded. The single shared instance keeps the
 * per-code map and the most recent listener, and resume, pause and destroy apply to every stored
 * ad.
 */
package com.lanrevo.sdk.advertisement;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;

/**
 * Google Mobile Ads, registered as AdvertisementType.google. Serves rewarded video only, one ad per
 * code (the ad unit id). A show with no loaded ad is reported to the listener of the latest load.
 */
public class AdMob extends AdvertisementBase {

	private final String TAG = "AdMob";

	private static AdMob instance = null;

	/**
	 * One ad object per code; an entry stays until destroy, so reloading a code reuses the same ad
	 * object.
	 */
	private HashMap<String, RewardedVideoAd> mRewardedVideoAds = new HashMap<String, RewardedVideoAd>();
	/**
	 * Overwritten by every load, whatever its code, so a failed show reaches the listener passed
	 * most recently; while still null, a failed show reports nothing.
	 */
	private IRewardedVideoAdListener mRewardedVideoAdListener = null;

	public static AdMob getInstance() {
		if (null == instance) {
			instance = new AdMob();
		}

		return instance;
	}

	@Override
	public void init(Activity activity, String appId) {
		super.init(activity, appId);

		MobileAds.initialize(activity, appId);
	}

	@Override
	public boolean isAvailable(String type) {
		return AD_FORMAT_REWARDEDVIDEO.equals(type);
	}

	@Override
	public void loadRewardedVideoAd(final String code, final IRewardedVideoAdListener listener, final boolean autoReLoad) {
		if (mDebug) {
			Log.d(TAG, "loadRewardedVideoAd, code: " + code);
		}

		mRewardedVideoAdListener = listener;

		RewardedVideoAd ad = mRewardedVideoAds.get(code);
		if (null == ad) {
			ad = MobileAds.getRewardedVideoAdInstance(mActivity);
			mRewardedVideoAds.put(code, ad);
		}

		// Each load replaces the SDK listener, so events for this code go to the listener and
		// autoReLoad flag of the latest call.
		ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				listener.onAdLoaded(AdvertisementType.google, code);
			}

			@Override
			public void onRewardedVideoAdOpened() {
				listener.onAdOpened(AdvertisementType.google, code);
			}

			@Override
			public void onRewardedVideoStarted() {
				listener.onAdStarted(AdvertisementType.google, code);
			}

			@Override
			public void onRewardedVideoAdClosed() {
				listener.onAdClosed(AdvertisementType.google, code);

				// Reloads with the same code, listener and flag, so an autoReLoad ad loads again
				// after every close until destroy.
				if (autoReLoad) {
					loadRewardedVideoAd(code, listener, autoReLoad);
				}
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				listener.onRewarded(AdvertisementType.google, code, rewardItem.getType(), rewardItem.getAmount());
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				listener.onLeftApplication(AdvertisementType.google, code);
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				if (mDebug) {
					Log.d(TAG, "onRewardedVideoAdFailedToLoad, code: " + code + ", errorCode: " + errorCode);
				}

				// This SDK gives no message with the error code.
				listener.onAdFailedToLoad(AdvertisementType.google, code, errorCode, "");
			}

			@Override
			public void onRewardedVideoCompleted() {
				listener.onAdEnded(AdvertisementType.google, code);
			}
		});
		ad.loadAd(code, new AdRequest.Builder().build());
	}

	@Override
	public boolean isLoadedRewardedVideoAd(String code) {
		RewardedVideoAd ad = mRewardedVideoAds.get(code);
		return null != ad && ad.isLoaded();
	}

	@Override
	public void showRewardedVideoAd(String code) {
		if (isLoadedRewardedVideoAd(code)) {
			mRewardedVideoAds.get(code).show();
		} else if (null != mRewardedVideoAdListener) {
			mRewardedVideoAdListener.onAdShowFailed(AdvertisementType.google, code);
		}
	}

	public void resume() {
		for (RewardedVideoAd ad : mRewardedVideoAds.values()) {
			ad.resume(mActivity);
		}
	}

	public void pause() {
		for (RewardedVideoAd ad : mRewardedVideoAds.values()) {
			ad.pause(mActivity);
		}
	}

	public void destroy() {
		for (RewardedVideoAd ad : mRewardedVideoAds.values()) {
			ad.destroy(mActivity);
		}
		// Emptying the map makes isLoadedRewardedVideoAd false for every code and makes the next
		// load create a new ad.
		mRewardedVideoAds.clear();
	}
}
