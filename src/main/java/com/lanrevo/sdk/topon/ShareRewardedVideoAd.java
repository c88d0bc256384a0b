/*
 * Keeps one AnyThink rewarded-video ad object per placement id and binds each to a
 * ShareRewardedVideoListener for that placement. showAd looks the ad up by placement, or by the
 * most recently loaded placement when none is given, and shows it only if the SDK reports it
 * ready. The ad being shown is remembered so that onResume and onPause reach it, until the
 * listener clears it on close or on play failure.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.util.HashMap;

public class ShareRewardedVideoAd extends ShareTopOnAdBase {
    private final String TAG="ShareRewardedVideoAd";
    private static ShareRewardedVideoAd mInstance;
    private HashMap<String,ATRewardVideoAd> mapRewardVideoAd = new HashMap();
    ATRewardVideoAd showingRewardVideoAd;
    private static String lastPlacementId;
    public static ShareRewardedVideoAd getInstance()
    {
        if (mInstance==null)
        {
            mInstance=new ShareRewardedVideoAd();
        }
        return mInstance;
    }
    @Override
    public void loadAd(Activity activity,String placementId,TopOnAdListener topOnAdListener)
    {
        if (mapRewardVideoAd!=null)
        {
            if (mapRewardVideoAd.containsKey(placementId))
            {
                mapRewardVideoAd.remove(placementId);
            }
            // Each load creates a new ad object, so reloading a placement replaces the earlier
            // object. Later isAdReady and showAd calls see only the latest load.
            ATRewardVideoAd atRewardVideoAd = new ATRewardVideoAd(activity, placementId);
            atRewardVideoAd.setAdListener(new ShareRewardedVideoListener(this,topOnAdListener,placementId));
            mapRewardVideoAd.put(placementId, atRewardVideoAd);
            // Worked case: loadAd("a") followed by loadAd("b") leaves lastPlacementId as "b", so
            // showAd("", null) shows the ad for "b".
            lastPlacementId = placementId;

            atRewardVideoAd.load();
            if (mDebug)
            {
                Log.w(TAG,"loadAd, placementId: "+placementId);
            }
        }
    }
    @Override
    public void showAd(String placementId,String sceneId) {
        try {
            if (TextUtils.isEmpty(placementId))
            {
                placementId = lastPlacementId;
                if (TextUtils.isEmpty(placementId))
                {
                    Log.e(TAG,"showAd, placementId is Empty, Last load Ads is Empty");
                    return;
                }
            }
            if (mapRewardVideoAd!=null && mapRewardVideoAd.containsKey(placementId))
            {
                ATRewardVideoAd atRewardVideoAd=mapRewardVideoAd.get(placementId);
                // When the ad is not ready the call returns silently, with no log line and no
                // callback.
                if (atRewardVideoAd.isAdReady())
                {
                    if (mDebug)
                    {
                        Log.w(TAG,"show, placementId: "+placementId+", sceneId: "+sceneId);
                    }
                    if (sceneId==null)
                    {
                        sceneId="";
                    }
                    showingRewardVideoAd=atRewardVideoAd;
                    // The ad is shown on ShareTopOnAdBase.mActivity, which TopOnUnityManager.Init
                    // sets, and not on the activity that was given to loadAd.
                    atRewardVideoAd.show(mActivity,sceneId);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"showAd, Exception: "+e);
        }
    }
    /**
     * Returns false when the placement was never loaded or the lookup throws. Unlike showAd, it
     * has no fallback to the last loaded placement.
     */
    public boolean isAdReady(String placementId)
    {
        boolean bResult=false;
        try {
            if (mapRewardVideoAd!=null && mapRewardVideoAd.containsKey(placementId))
            {
                ATRewardVideoAd atRewardVideoAd=mapRewardVideoAd.get(placementId);
                bResult= atRewardVideoAd.isAdReady();
                if (mDebug)
                {
                    Log.w(TAG,"isAdReady, placementId: "+placementId+", isAdReady: "+bResult);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"isAdReady, Exception: "+e);
        }
        return bResult;
    }
    @Override
    public void onResume()
    {
        // This field is null before the first show and after a close or play failure, so lifecycle
        // events at those times are dropped.
        if (showingRewardVideoAd!=null)
        {
            showingRewardVideoAd.onResume();
        }
    }
    @Override
    public void onPause()
    {
        if (showingRewardVideoAd!=null)
        {
            showingRewardVideoAd.onPause();
        }
    }

}
