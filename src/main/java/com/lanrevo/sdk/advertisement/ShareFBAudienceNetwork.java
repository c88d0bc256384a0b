/*
 * Puts Facebook Audience Network rewarded video behind the shared AdvertisementBase calls, keyed
 * by the placement id passed as code. Each load builds a new ad for the code, relays its events
 * tagged AdvertisementType.facebook to the given listener, stores the ad and starts loading it. A
 * show plays the ad only when the SDK says it has loaded. The shared instance keeps the per-code
 * map and the most recent listener, which a show uses when it finds nothing to play.
 */
package com.lanrevo.sdk.advertisement;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.HashMap;

/**
 * Facebook Audience Network, registered as AdvertisementType.facebook. Serves rewarded video only,
 * one ad per code (the placement id). A show with no loaded ad is reported to the listener of the
 * latest load.
 */
public class ShareFBAudienceNetwork extends AdvertisementBase {

	private final String TAG = "ShareFBAudienceNetwork";

	private static ShareFBAudienceNetwork instance = null;

	private HashMap<String, RewardedVideoAd> mRewardedVideoAds = new HashMap<String, RewardedVideoAd>();
	/**
	 * Replaced on every load of any code; while still null, a failed show is silent.
	 */
	private IRewardedVideoAdListener mRewardedVideoAdListener = null;

	public static ShareFBAudienceNetwork getInstance() {
		if (null == instance) {
			instance = new ShareFBAudienceNetwork();
		}

		return instance;
	}

	/**
	 * The SDK reads its app id from the host's manifest; appId is only stored.
	 */
	@Override
	public void init(Activity activity, String appId) {
		super.init(activity, appId);

		AudienceNetworkAds.initialize(activity);
	}

	@Override
	public boolean isAvailable(String type) {
		return AD_FORMAT_REWARDEDVIDEO.equals(type);
	}

	/**
	 * Each load destroys the earlier ad of the same code, since an ad of this SDK loads once.
	 */
	@Override
	public void loadRewardedVideoAd(final String code, final IRewardedVideoAdListener listener, final boolean autoReLoad) {
		if (mDebug) {
			Log.d(TAG, "loadRewardedVideoAd, code: " + code);
		}

		mRewardedVideoAdListener = listener;

		// The old entry is removed rather than read, so the map holds no destroyed ad before the
		// new one is put back below.
		RewardedVideoAd ad = mRewardedVideoAds.remove(code);
		if (null != ad) {
			ad.destroy();
		}

		ad = new RewardedVideoAd(mActivity, code);
		ad.setAdListener(new RewardedVideoAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				if (mDebug) {
					Log.d(TAG, "onError, code: " + code + ", error: " + adError.getErrorMessage());
				}

				listener.onAdFailedToLoad(AdvertisementType.facebook, code, adError.getErrorCode(), adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				listener.onAdLoaded(AdvertisementType.facebook, code);
			}

			@Override
			public void onAdClicked(Ad ad) {
				listener.onAdClicked(AdvertisementType.facebook, code);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// The impression is what this class reports as opened; no separate started event
				// is sent.
				listener.onAdOpened(AdvertisementType.facebook, code);
			}

			// The SDK gives no reward type or amount.
			@Override
			public void onRewardedVideoCompleted() {
				listener.onAdEnded(AdvertisementType.facebook, code);
				// Ended always comes before the reward here, which is the order the manager test
				// expects for this network.
				listener.onRewarded(AdvertisementType.facebook, code, "", 0);
			}

			@Override
			public void onRewardedVideoClosed() {
				listener.onAdClosed(AdvertisementType.facebook, code);

				// The reload destroys this closed ad and stores a fresh one under the same code.
				if (autoReLoad) {
					loadRewardedVideoAd(code, listener, autoReLoad);
				}
			}
		});
		// The ad is stored before loadAd, so isLoadedRewardedVideoAd finds it, still unloaded,
		// while the request is running.
		mRewardedVideoAds.put(code, ad);
		ad.loadAd();
	}

	@Override
	public boolean isLoadedRewardedVideoAd(String code) {
		RewardedVideoAd ad = mRewardedVideoAds.get(code);
		return null != ad && ad.isAdLoaded();
	}

	@Override
	public void showRewardedVideoAd(String code) {
		if (isLoadedRewardedVideoAd(code)) {
			mRewardedVideoAds.get(code).show();
		} else if (null != mRewardedVideoAdListener) {
			mRewardedVideoAdListener.onAdShowFailed(AdvertisementType.facebook, code);
		}
	}

	public void destroy() {
		for (RewardedVideoAd ad : mRewardedVideoAds.values()) {
			ad.destroy();
		}
		mRewardedVideoAds.clear();
	}
}
