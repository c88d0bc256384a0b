// Stand-in for Facebook Audience Network, an ad service that is not served here. It lets the
// project's code run: a load is answered only after initialize. No ad is fetched.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean sInitialized;

    public static void initialize(Context context) {
        // Takes effect at once here, while Audience Network finishes its initialisation
        // asynchronously.
        sInitialized = true;
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }
}
