// Stand-in for Google Mobile Ads' rewarded video (the SDK is an ad service not served here).
// Answers come later through the main looper; a show plays opened, started, rewarded (one
// "reward"), completed and closed; a paused ad holds its playback until it is resumed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;
    private boolean mPaused;
    private boolean mShowing;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        boolean ok = MobileAds.isInitialized() && !TextUtils.isEmpty(adUnitId);
        mHandler.post(() -> {
            mLoaded = ok;
            if (mListener == null) {
                return;
            }
            if (ok) {
                mListener.onRewardedVideoAdLoaded();
            } else {
                mListener.onRewardedVideoAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mShowing = true;
        mHandler.post(this::play);
    }

    public void resume(Context context) {
        mPaused = false;
        if (mShowing) {
            mHandler.post(this::play);
        }
    }

    public void pause(Context context) {
        mPaused = true;
    }

    public void destroy(Context context) {
        mListener = null;
        mLoaded = false;
        mShowing = false;
    }

    private void play() {
        if (mPaused || !mShowing || mListener == null) {
            return;
        }
        mShowing = false;
        // All five callbacks run back to back in one main-looper turn here, while Google Mobile
        // Ads spreads them over the actual playback.
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        // The reward is always type "reward", amount 1 here, while Google Mobile Ads reports the
        // reward set up for the ad unit.
        mListener.onRewarded(new RewardItem("reward", 1));
        mListener.onRewardedVideoCompleted();
        mListener.onRewardedVideoAdClosed();
    }
}
