/*
 * Common base for the ad-type singletons that TopOnManager reaches by reflection. Only loadAd and
 * showAd must be implemented; the rest default to no-ops or to false.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;

public abstract class ShareTopOnAdBase {
    public static Activity mActivity;
    public boolean mDebug=false;
    public void setDebug(boolean debug)
    {
        mDebug=debug;
    }
    public abstract void loadAd(Activity activity, String placementId,TopOnAdListener topOnAdListener);
    public abstract void showAd(String placementId,String sceneId);
    public void hideAd(){}
    public boolean isAdReady() {return false;}
    public void destroyAd()
    {

    }
    public void onResume()
    {
    }
    public void onPause()
    {
    }
}
