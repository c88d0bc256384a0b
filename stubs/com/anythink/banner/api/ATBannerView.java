// Stand-in for the AnyThink ad SDK's banner view (the SDK is an ad service not served here).
// A load is answered later through the main looper; a loaded banner reports its show once it is
// attached to a window, then refreshes every 30 seconds while it stays attached.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefresh = this::refresh;
    private String mPlacementId;
    private ATBannerListener mListener;
    private boolean mLoaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdError error = ATSDK.checkLoad(mPlacementId);
        mHandler.post(() -> {
            mLoaded = error == null;
            if (mListener == null) {
                return;
            }
            if (error == null) {
                mListener.onBannerLoaded();
            } else {
                mListener.onBannerFailed(error);
            }
        });
    }

    public void clean() {
        mListener = null;
        mLoaded = false;
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded && mListener != null) {
            mListener.onBannerShow(new ATAdInfo(mPlacementId));
            mHandler.postDelayed(mRefresh, REFRESH_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mRefresh);
    }

    private void refresh() {
        if (mListener == null) {
            return;
        }
        AdError error = ATSDK.checkLoad(mPlacementId);
        if (error == null) {
            mListener.onBannerAutoRefreshed(new ATAdInfo(mPlacementId));
        } else {
            mListener.onBannerAutoRefreshFail(error);
        }
        mHandler.postDelayed(mRefresh, REFRESH_MILLIS);
    }
}
