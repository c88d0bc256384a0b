// Stand-in for Google Mobile Ads, an ad service that is not served here. It lets the project's
// code run: a load is answered only after initialize with an app id. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static String sAppId;

    public static void initialize(Context context, String appId) {
        sAppId = appId;
    }

    /**
     * Here each call gives an ad of its own.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /**
     * Asked by the stand-in's ads before a load.
     */
    public static boolean isInitialized() {
        return !TextUtils.isEmpty(sAppId);
    }
}
