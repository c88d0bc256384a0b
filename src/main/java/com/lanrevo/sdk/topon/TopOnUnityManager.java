/*
 * Exposes static entry points for a host that names ad types as strings; each entry converts the
 * name to an AdsType and delegates to the TopOnManager singleton. Ad events from every type come
 * back through the shared mTopOnAdListener. That listener turns each event into a type name,
 * placement id, event name and JSON payload for the registered TopOnAdUnityListener. Init has to
 * run first, since it starts the SDK and supplies the activity that ads are shown on. LoadAd has
 * to run before any event can be delivered, since it registers the listener.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TopOnUnityManager {
    public static final String TAG = "TopOnUnityManager";
    /**
     * Set by Init and read only to decide whether JSON failures are logged.
     */
    private static boolean mDebug=false;
    /**
     * A single listener serves all ad types and placements. Each LoadAd replaces it, so events for
     * earlier loads go to the newest listener.
     */
    private static TopOnAdUnityListener mTopOnAdUnityListener;
     /**
      * Every event method follows one pattern. It collects fields into a map with nulls turned
      * into empty strings, then serialises the map with JSONObject, then passes on the type name,
      * placement id, event name and JSON text. If serialisation fails the text is left empty, and
      * nothing is sent while no listener is registered.
      */
     public static TopOnAdListener mTopOnAdListener = new TopOnAdListener() {
        @Override
        public void onLoaded(AdsType adsType,String placementId)
        {
            // A load has no fields, so the payload is the empty object {}.
            Map<String, Object> mapParams = new HashMap<>();
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onLoaded, Throwable: "+e.toString());
                }
            }
            // The listener is checked per event, so events arriving before the first LoadAd are
            // dropped after their payload has been built.
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onLoaded",jsonString);

            }
        }
        @Override
        public void onFailed(AdsType adsType,String placementId,AdError adError)
        {
            Map<String, Object> mapParams = new HashMap<>();
            // Worked case: a null code and the desc "no fill" give a payload whose code is "" and
            // whose desc is "no fill", so both keys are always present.
            String code = adError.getCode();
            if (code == null) { code = ""; }
            String desc = adError.getDesc();
            if (desc == null) { desc = ""; }
            mapParams.put("code", code);
            mapParams.put("desc", desc);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onFailed, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onFailed",jsonString);
            }
        }
        public void onClicked(AdsType adsType, String placementId, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            // atAdInfo is dereferenced without a check here; only onClosed, which
            // ShareBannerAd.hideAd calls with null, checks it. A null source id is sent as "".
            String adSourceId = atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onClicked, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onClicked",jsonString);
            }
        }
        // Same single-key payload as onClicked, sent under the event name onShow.
        public void onShow(AdsType adsType, String placementId, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            String adSourceId = atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onShow, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onShow",jsonString);
            }
        }
        public void onClosed(AdsType adsType, String placementId, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            // This null check lets a close be reported without ad info; the payload then carries
            // an empty adSourceId.
            String adSourceId = atAdInfo == null ? null : atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onClosed, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onClosed",jsonString);
            }
        }
        // Raised by ShareRewardedVideoListener when playback starts; the event name string matches
        // the callback name.
        public void onPlayStart(AdsType adsType, String placementId, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            String adSourceId = atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onPlayStart, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onPlayStart",jsonString);
            }
        }
        // Playback end and close are separate events with separate names, so a receiver gets both.
        public void onPlayEnd(AdsType adsType, String placementId, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            String adSourceId = atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onPlayEnd, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onPlayEnd",jsonString);
            }
        }
        // The only event with three keys: code, desc and adSourceId, each defaulting to "" when
        // null.
        public void onPlayFailed(AdsType adsType, String placementId, AdError adError, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            String code = adError.getCode();
            if (code == null) { code = ""; }
            String desc = adError.getDesc();
            if (desc == null) { desc = ""; }
            String adSourceId = atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("code", code);
            mapParams.put("desc", desc);
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onPlayFailed, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onPlayFailed",jsonString);
            }
        }
        // Reported apart from onPlayEnd and onClosed, so a receiver can grant rewards on this
        // event name alone.
        public void onReward(AdsType adsType, String placementId, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            String adSourceId = atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onReward, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onReward",jsonString);
            }
        }
        // ShareRewardedVideoListener does not raise this event. Like the other info events, it
        // carries the ad source id.
        public void onAutoRefreshed(AdsType adsType, String placementId, ATAdInfo atAdInfo)
        {
            Map<String, Object> mapParams = new HashMap<>();
            String adSourceId = atAdInfo.getAdsourceId();
            if (adSourceId == null) { adSourceId = ""; }
            mapParams.put("adSourceId", adSourceId);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onAutoRefreshed, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onAutoRefreshed",jsonString);
            }
        }
        // Carries code and desc but no ad source id, because only an AdError is supplied.
        public void onAutoRefreshFail(AdsType adsType, String placementId, AdError adError)
        {
            Map<String, Object> mapParams = new HashMap<>();
            String code = adError.getCode();
            if (code == null) { code = ""; }
            String desc = adError.getDesc();
            if (desc == null) { desc = ""; }
            mapParams.put("code", code);
            mapParams.put("desc", desc);
            String jsonString="";
            try {
                JSONObject jsonObj = new JSONObject(mapParams);
                jsonString= jsonObj.toString();
            } catch (Throwable e) {
                if (mDebug)
                {
                    Log.e(TAG,"onAutoRefreshFail, Throwable: "+e.toString());
                }
            }
            if (mTopOnAdUnityListener!=null)
            {
                mTopOnAdUnityListener.onCallback(adsType.getName(),placementId,"onAutoRefreshFail",jsonString);
            }
        }
    };
    /**
     * Forwards to TopOnManager, which hands both values to the banner singleton.
     */
    public static void SetTopValue(int top,float value)
    {
        TopOnManager.getInstance().setTopValue(top,value);
    }
    /**
     * Must run before ShowAd, because it stores the activity that ads are shown on. It also sets
     * this class's debug flag and starts the SDK with the given id and key.
     */
    public static void Init(Activity activity,String appName, String appId, String appKey,boolean debug)
    {
        mDebug=debug;
        // The field is static on the base class, so this one assignment serves every ad type.
        ShareTopOnAdBase.mActivity=activity;
        TopOnManager.getInstance().init(activity,appId,appKey,debug);
    }
    public static void LoadAd(Activity activity,String adsTypeString, String placementId,TopOnAdUnityListener topOnAdUnityListener)
    {
        // Enum.valueOf needs the exact constant name. It throws IllegalArgumentException for an
        // unknown name and NullPointerException for null. Nothing here catches either, so the
        // exception reaches the caller before any state changes.
        AdsType adsType=Enum.valueOf(AdsType.class,adsTypeString);
        // Stored before the load starts, so callbacks raised by the load find a listener.
        mTopOnAdUnityListener=topOnAdUnityListener;
        TopOnManager.getInstance().loadAd(activity,adsType,placementId,mTopOnAdListener);
    }
    /**
     * Returns false for any failure inside TopOnManager, but a bad type name still throws from
     * Enum.valueOf.
     */
    public static boolean IsAdReady(String adsTypeString,String placementId)
    {
        AdsType adsType=Enum.valueOf(AdsType.class,adsTypeString);
        return TopOnManager.getInstance().isAdReady(adsType,placementId);
    }
    /**
     * A null or empty placementId makes the rewarded ad class fall back to the last loaded
     * placement.
     */
    public static void ShowAd(String adsTypeString, String placementId,String sceneId)
    {
        AdsType adsType=Enum.valueOf(AdsType.class,adsTypeString);
        TopOnManager.getInstance().showAd(adsType,placementId,sceneId);
    }
    public static void HideAd(String adsTypeString)
    {
        AdsType adsType=Enum.valueOf(AdsType.class,adsTypeString);
        TopOnManager.getInstance().hideAd(adsType);
    }
    /**
     * Only the cached instance is told to destroy; the registered listener stays in place.
     */
    public static void DestroyAd(String adsTypeString)
    {
        AdsType adsType=Enum.valueOf(AdsType.class,adsTypeString);
        TopOnManager.getInstance().destroyAd(adsType);
    }
    /**
     * Pass true when the app pauses and false when it resumes; either call goes to every cached ad
     * instance.
     */
    public static void OnApplicationPause(boolean bPause)
    {
        TopOnManager.getInstance().onPause(bPause);
    }

}
