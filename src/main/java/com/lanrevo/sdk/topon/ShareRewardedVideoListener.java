/*
 * Adapts the AnyThink rewarded-video callbacks for one placement to the generic TopOnAdListener,
 * tagging each with AdsType.rewardedVideo and the placement id fixed at construction. Each
 * callback forwards first, then logs when the owner's debug flag is on. Close and play failure
 * also null the owner's showing ad, which ends lifecycle forwarding for that show.
 */
package com.lanrevo.sdk.topon;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

class ShareRewardedVideoListener implements ATRewardVideoListener {
    final ShareRewardedVideoAd owner;
    final TopOnAdListener topOnAdListener;
    /**
     * Captured per load, so events from an ad object always report the placement it was created
     * for, even after lastPlacementId has moved on.
     */
    final String placementId;
    ShareRewardedVideoListener(ShareRewardedVideoAd owner,TopOnAdListener topOnAdListener,String placementId)
    {
        this.owner=owner;
        this.topOnAdListener=topOnAdListener;
        this.placementId=placementId;
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        topOnAdListener.onLoaded(AdsType.rewardedVideo,placementId);
        // The owner's flag is read when the event arrives, so a setDebug call made after loading
        // still affects these logs.
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onRewardedVideoAdLoaded, placementId: "+placementId);
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        topOnAdListener.onFailed(AdsType.rewardedVideo,placementId,adError);
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onRewardedVideoAdFailed, placementId: "+placementId);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        topOnAdListener.onPlayStart(AdsType.rewardedVideo,placementId,atAdInfo);
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onRewardedVideoAdPlayStart, placementId: "+placementId);
        }
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        topOnAdListener.onPlayEnd(AdsType.rewardedVideo,placementId,atAdInfo);
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onRewardedVideoAdPlayEnd, placementId: "+placementId);
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        topOnAdListener.onPlayFailed(AdsType.rewardedVideo,placementId,adError,atAdInfo);
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onRewardedVideoAdPlayFailed, placementId: "+placementId);
        }
        // Nulling the field stops owner.onPause and owner.onResume from reaching this ad; the next
        // showAd sets it again.
        if (owner.showingRewardVideoAd!=null)
        {
            owner.showingRewardVideoAd=null;
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        topOnAdListener.onClosed(AdsType.rewardedVideo,placementId,atAdInfo);
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onRewardedVideoAdClosed, placementId: "+placementId);
        }
        // Clears whichever ad the owner holds as showing, without comparing it to the ad that
        // raised this event.
        if (owner.showingRewardVideoAd!=null)
        {
            owner.showingRewardVideoAd=null;
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        topOnAdListener.onClicked(AdsType.rewardedVideo,placementId,atAdInfo);
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onRewardedVideoAdPlayClicked, placementId: "+placementId);
        }
    }

    /**
     * The reward arrives as its own callback, separate from play end and close, and callers
     * receive it as onReward.
     */
    @Override
    public void onReward(ATAdInfo atAdInfo) {
        topOnAdListener.onReward(AdsType.rewardedVideo,placementId,atAdInfo);
        if (owner.mDebug)
        {
            Log.w("ShareRewardedVideoAd","onReward, placementId: "+placementId);
        }
    }
}
