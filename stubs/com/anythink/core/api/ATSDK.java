// Stand-in for the AnyThink ad SDK, an ad service that is not served here. It lets the project's
// code run: a load is answered only after init with an app id and key. No ad is fetched.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String sAppId;
    private static String sAppKey;
    private static boolean sNetworkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, sAppId == null ? "integrationChecking: init was not called"
                : "integrationChecking: initialised with app id " + sAppId);
    }

    /**
     * The ad classes ask this before a load: null lets it go ahead, otherwise it is the error that
     * refuses it.
     */
    public static AdError checkLoad(String placementId) {
        if (sNetworkLogDebug) {
            Log.d(TAG, "load, placementId: " + placementId);
        }
        if (TextUtils.isEmpty(sAppId) || TextUtils.isEmpty(sAppKey)) {
            return new AdError("2001", "SDK not initialised with an app id and key");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("2002", "placement id is empty");
        }
        return null;
    }
}
