// Stand-in for the AnyThink ad SDK's ad info (the SDK is an ad service not served here). Each
// placement has one ad source here, named after the placement.
package com.anythink.core.api;

public class ATAdInfo {
    private final String adsourceId;

    public ATAdInfo(String placementId) {
        this.adsourceId = "source_" + placementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }
}
