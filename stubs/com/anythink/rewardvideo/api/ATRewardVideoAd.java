// Stand-in for the AnyThink ad SDK's rewarded video (the SDK is an ad service not served here).
// Answers come later through the main looper; a show plays start, end, reward and close, and a
// paused ad holds its playback until it is resumed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Readiness comes only from ATSDK.checkLoad; show does nothing unless a load succeeded, reports a
 * play failure when given no activity while keeping the ad ready, and otherwise spends that load
 * on a single playback.
 */
public class ATRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;
    private boolean mPaused;
    private boolean mShowing;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        AdError error = ATSDK.checkLoad(mPlacementId);
        mHandler.post(() -> {
            mReady = error == null;
            if (error == null) {
                mListener.onRewardedVideoAdLoaded();
            } else {
                mListener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity, String scenario) {
        if (!mReady) {
            return;
        }
        if (activity == null) {
            mHandler.post(() -> mListener.onRewardedVideoAdPlayFailed(
                    new AdError("3001", "no activity to show on"), new ATAdInfo(mPlacementId)));
            return;
        }
        mReady = false;
        mShowing = true;
        mHandler.post(this::play);
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        if (mShowing) {
            mHandler.post(this::play);
        }
    }

    private void play() {
        if (mPaused || !mShowing) {
            return;
        }
        mShowing = false;
        ATAdInfo info = new ATAdInfo(mPlacementId);
        mListener.onRewardedVideoAdPlayStart(info);
        mListener.onRewardedVideoAdPlayEnd(info);
        mListener.onReward(info);
        mListener.onRewardedVideoAdClosed(info);
    }
}
