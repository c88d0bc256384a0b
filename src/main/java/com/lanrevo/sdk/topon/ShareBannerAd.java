/*
 * Keeps one shared banner view placed over the host Activity's content view. loadAd stores the
 * activity, listener and placement, creates the view once and reuses it, and sets isLoading until
 * BannerListener clears it. showAd adds the view on the UI thread at the top or bottom with a
 * height from mTopValue in dp; hideAd removes it and reports a close for the last placement;
 * destroyAd removes and cleans the view so the next loadAd builds a new one. isLoading and
 * bShowView gate these calls: show and hide do nothing while loading, show does nothing while
 * shown and hide does nothing while hidden.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

public class ShareBannerAd extends ShareTopOnAdBase {
    private final String TAG = "ShareBannerAd";
    private ATBannerView mBannerView;

    /**
     * These three are static, so they are shared with any instance made through the public
     * constructor.
     */
    private static ShareBannerAd mInstance = null;
    private static Activity mActivity = null;
    private static String lastPlacementId = null;

    /**
     * Values other than 1 or 2 set no gravity.
     */
    private int mPosition = 1;//1 is top, 2 is bottom,default is top
    /**
     * Banner height in dp, converted by dip2px when the view is added; 0 gives a zero-height
     * banner.
     */
    private float mTopValue = 0.0f;

    boolean isLoading = false;
    boolean bShowView = false;
    TopOnAdListener mTopOnAdListener;

    public ShareBannerAd() {

    }

    public static ShareBannerAd getInstance() {
        if (mInstance == null) {
            mInstance = new ShareBannerAd();
        }

        return mInstance;
    }

    /**
     * Takes effect only at the next showAd, because the layout is built when the view is added.
     */
    public void setTopValue(int nPosition, float fTopValue){
        mPosition = nPosition;
        mTopValue = fTopValue;
    }

    @Override
    public void loadAd(Activity activity, String placementId, TopOnAdListener listener) {
        try {
            mActivity = activity;
            mTopOnAdListener = listener;
            lastPlacementId = placementId;
            // Reused across loads; only destroyAd discards it.
            if (mBannerView == null) {
                mBannerView = new ATBannerView(activity);
            }
            mBannerView.setPlacementId(placementId);
            mBannerView.setBannerAdListener(new BannerListener(this, placementId));
            // Set before the load starts so show and hide are blocked until BannerListener reports
            // a result.
            isLoading = true;
            mBannerView.loadAd();
            if (mDebug) {
                Log.w(TAG, "loadAd, placementId: " + placementId);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "load, Exception: " + e);
        }
    }

    @Override
    public void showAd(String placementId, String extra) {
        try {
            // bShowView prevents adding the same view twice, here and again in run() for a second
            // call made before the first task ran; addView throws if the view already has a parent.
            if (isLoading || mActivity == null || mBannerView == null || bShowView) {
                return;
            }

            // The view hierarchy is changed on the UI thread because showAd may be called from
            // another thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bShowView)
                        return;
                    FrameLayout contentView = mActivity.findViewById(android.R.id.content);

                    // Full width; height from dip2px, so 50 dp at density 2.0 gives 100 px.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(mTopValue));
                    if (mPosition == 1) {
                        //top
                        layoutParams.gravity = Gravity.TOP;
                    }
                    else if (mPosition == 2) {
                        //bottom
                        layoutParams.gravity = Gravity.BOTTOM;
                    }

                    contentView.addView(mBannerView, layoutParams);
                    bShowView = true;
                }
            });
        }
        catch (Exception e) {
            Log.e(TAG, "show, Exception: " + e);
        }
    }

    @Override
    public void hideAd() {
        try {
            // Hiding only acts when the banner is on screen.
            if (isLoading || mActivity == null || mBannerView == null || !bShowView) {
                return;
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout contentView = mActivity.findViewById(android.R.id.content);
                    contentView.removeView(mBannerView);
                    bShowView = false;

                    if (mTopOnAdListener != null && !TextUtils.isEmpty(lastPlacementId)) {
                        // Reported with null ad info and the placement of the most recent loadAd.
                        mTopOnAdListener.onClosed(AdsType.banner, lastPlacementId, null);
                    }
                }
            });
        }
        catch (Exception e) {
            Log.e(TAG, "hide, Exception: " + e);
        }
    }

    @Override
    public void destroyAd() {
        try {
            if (mBannerView != null) {
                if (bShowView) {//still on screen: take it off the content view on the UI thread
                    final ATBannerView bannerView = mBannerView;
                    bShowView = false;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((FrameLayout) mActivity.findViewById(android.R.id.content)).removeView(bannerView);
                        }
                    });
                }
                // Cleaned right after removal is scheduled; the next loadAd creates a fresh view.
                mBannerView.clean();
                mBannerView = null;
            }
        }catch (Exception e) {
            Log.e(TAG, "destroy, Exception: " + e);
        }
    }

    /**
     * The product is truncated, so 50 dp at density 2.75 gives 137.5 and then 137 px.
     */
    private int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }
}
