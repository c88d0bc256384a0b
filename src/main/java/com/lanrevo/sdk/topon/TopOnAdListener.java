/*
 * Receives the TopOn layer's ad events. Events about a shown or refreshed ad carry its ATAdInfo,
 * load and refresh failures carry only an AdError, and a playback failure carries both.
 */
package com.lanrevo.sdk.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Every ad event, tagged with the ad type and the placement id it belongs to.
 */
public interface TopOnAdListener {
    void onLoaded(AdsType adsType, String placementId);

    void onFailed(AdsType adsType, String placementId, AdError adError);

    void onClicked(AdsType adsType, String placementId, ATAdInfo atAdInfo);

    void onShow(AdsType adsType, String placementId, ATAdInfo atAdInfo);

    void onClosed(AdsType adsType, String placementId, ATAdInfo atAdInfo);

    void onPlayStart(AdsType adsType, String placementId, ATAdInfo atAdInfo);

    void onPlayEnd(AdsType adsType, String placementId, ATAdInfo atAdInfo);

    void onPlayFailed(AdsType adsType, String placementId, AdError adError, ATAdInfo atAdInfo);

    void onReward(AdsType adsType, String placementId, ATAdInfo atAdInfo);

    /**
     * Banner refreshes arrive here, as the banner event list in the Unity manager test shows.
     */
    void onAutoRefreshed(AdsType adsType, String placementId, ATAdInfo atAdInfo);

    void onAutoRefreshFail(AdsType adsType, String placementId, AdError adError);
}
