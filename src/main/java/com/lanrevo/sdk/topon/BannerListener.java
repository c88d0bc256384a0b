/*
 * Forwards each AnyThink banner event to the owning ShareBannerAd's TopOnAdListener, tagged with
 * AdsType.banner and the placement id this listener was built with. It logs each event when the
 * owner's debug flag is set. Load success and load failure both clear owner.isLoading, which
 * showAd and hideAd check before doing anything.
 */
package com.lanrevo.sdk.topon;

import android.util.Log;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

class BannerListener implements ATBannerListener {
    /**
     * Fields of the owner are read on every event, so a listener set after construction is still
     * used.
     */
    final ShareBannerAd owner;
    /**
     * Fixed per listener; loadAd builds a new listener for each load, so events carry the id of
     * that load.
     */
    final String placementId;

    BannerListener(ShareBannerAd bannerAd, String placementId) {
        this.owner = bannerAd;
        this.placementId = placementId;
    }

    @Override
    public void onBannerLoaded() {
        if (owner.mTopOnAdListener != null) {
            owner.mTopOnAdListener.onLoaded(AdsType.banner, placementId);
        }
        if (owner.mDebug)
            Log.w("ShareBannerAd", "onBannerLoaded, placementId: " + placementId);
        // Clearing the flag lets showAd and hideAd act again.
        owner.isLoading = false;
    }

    @Override
    public void onBannerFailed(AdError adError) {
        if (owner.mTopOnAdListener != null) {
            owner.mTopOnAdListener.onFailed(AdsType.banner, placementId, adError);
        }
        if (owner.mDebug)
            Log.w("ShareBannerAd", "onBannerFailed, placementId: " + placementId);
        // Cleared on failure as well, so a failed load does not keep show and hide blocked.
        owner.isLoading = false;
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        if (owner.mTopOnAdListener != null) {
            owner.mTopOnAdListener.onClicked(AdsType.banner, placementId, atAdInfo);
        }
        if (owner.mDebug)
            Log.w("ShareBannerAd", "onBannerClicked, placementId: " + placementId);
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        if (owner.mTopOnAdListener != null) {
            owner.mTopOnAdListener.onShow(AdsType.banner, placementId, atAdInfo);
        }
        if (owner.mDebug)
            Log.w("ShareBannerAd", "onBannerShow, placementId: " + placementId);
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        if (owner.mTopOnAdListener != null) {
            owner.mTopOnAdListener.onClosed(AdsType.banner, placementId, atAdInfo);
        }
        if (owner.mDebug)
            Log.w("ShareBannerAd", "onBannerClose, placementId: " + placementId);
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        if (owner.mTopOnAdListener != null) {
            owner.mTopOnAdListener.onAutoRefreshed(AdsType.banner, placementId, atAdInfo);
        }
        if (owner.mDebug)
            Log.w("ShareBannerAd", "onBannerAutoRefreshed, placementId: " + placementId);
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        if (owner.mTopOnAdListener != null) {
            owner.mTopOnAdListener.onAutoRefreshFail(AdsType.banner, placementId, adError);
        }
        if (owner.mDebug)
            Log.w("ShareBannerAd", "onBannerAutoRefreshFail, placementId: " + placementId);
    }
}
