// Stand-in for Audience Network's rewarded video (the SDK is an ad service not served here).
// Answers come later through the main looper; a show plays the impression, completed and closed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mPlacementId;
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public RewardedVideoAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdError error = !AudienceNetworkAds.isInitialized(mContext) ? new AdError(1001, "SDK not initialised")
                : TextUtils.isEmpty(mPlacementId) ? new AdError(1002, "placement id is empty") : null;
        mHandler.post(() -> {
            mLoaded = error == null;
            if (mListener == null) {
                return;
            }
            if (error == null) {
                mListener.onAdLoaded(this);
            } else {
                mListener.onError(this, error);
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        // Impression, completion and close all fire in one main-looper turn here with nothing
        // shown, whereas Audience Network shows the video full screen and reports these as it is
        // watched and closed.
        mHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onLoggingImpression(this);
            mListener.onRewardedVideoCompleted();
            mListener.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        mListener = null;
        mLoaded = false;
    }
}
