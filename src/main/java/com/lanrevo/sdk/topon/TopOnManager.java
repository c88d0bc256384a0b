/*
 * Routes ad calls by AdsType to an ad-type class found by name at run time. It gets that class's
 * instance through getInstance and caches it in mapAds, so later calls reuse it. Each operation
 * then looks up the target method by name and parameter types and invokes it reflectively. Every
 * exception is logged and swallowed, so callers see no error, and isAdReady falls back to false.
 * onPause broadcasts pause or resume to the cached instances only.
 */
package com.lanrevo.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;

import java.lang.reflect.Method;
import java.util.HashMap;

public class TopOnManager {
    public static final String TAG = "TopOnManager";
    /**
     * Created lazily on the first getInstance call. The constructor is private, so all callers
     * share one mapAds.
     */
    public static TopOnManager instance;
    /**
     * Filled only by the reflective calls below. A type enters the map on its first load, show,
     * readiness check, hide or destroy.
     */
    public HashMap<AdsType,ShareTopOnAdBase> mapAds;
    public static TopOnManager getInstance()
    {
        if (instance==null)
        {
            instance=new TopOnManager();
        }
        return instance;
    }
    private TopOnManager()
    {
        if (mapAds==null)
        {
            mapAds=new HashMap();
        }

    }
    public void integrationChecking(Context context)
    {
        try {
            ATSDK.integrationChecking(context);
        } catch (Exception e) {
            Log.e(TAG,"integrationChecking, Exception: "+e);
        }
    }
    public void init(Context ctx, String appId, String appKey,boolean debug)
    {
        try {
            // If ATSDK.init throws, the network-log flag and setDebug are skipped, and only the
            // log line records the failure.
            ATSDK.init(ctx, appId, appKey);
            ATSDK.setNetworkLogDebug(debug);
            setDebug(debug);
        } catch (Exception e) {
            Log.e(TAG,"init, Exception: "+e);
        }
    }
    public  void setTopValue(int top,float value)
    {
        ShareBannerAd.getInstance().setTopValue(top,value);
    }
    public  void setDebug(boolean debug)
    {
        // Reaches the two singletons directly rather than through mapAds, so the flag applies even
        // before either type is cached. No other ad types receive it.
        ShareBannerAd.getInstance().setDebug(debug);
        ShareRewardedVideoAd.getInstance().setDebug(debug);
    }
    /**
     * The class name is "com.lanrevo.sdk.topon." plus adsType.getClazzName(). For example,
     * "ShareRewardedVideoAd" resolves to com.lanrevo.sdk.topon.ShareRewardedVideoAd. The first
     * call for a type caches its instance. Any reflection failure is logged and the load is
     * dropped.
     */
    public void loadAd(Activity activity, AdsType adsType, String placementId,TopOnAdListener topOnAdListener)
    {
        try {
            String clazzName=adsType.getClazzName();
            String path="com.lanrevo.sdk.topon."+clazzName;
            Class clazz=Class.forName(path);
            Object adObject=null;
            if (mapAds.containsKey(adsType))
            {
                adObject=mapAds.get(adsType);
            }
            else
            {
                // For a static getInstance, invoke ignores the receiver argument, so passing the
                // Class object does not matter.
                Method getInstance=clazz.getDeclaredMethod("getInstance");
                if (getInstance!=null)
                {
                    adObject=getInstance.invoke(clazz);
                }
                if (adObject==null)
                {
                    // Used only when getInstance returns null. It needs a no-argument constructor
                    // that the reflective call can reach.
                    adObject=clazz.newInstance();
                }
                // The cast fails for a class that does not extend ShareTopOnAdBase, and in that
                // case nothing is cached.
                mapAds.put(adsType,(ShareTopOnAdBase)adObject);
            }

            // getDeclaredMethod matches only methods declared on the resolved class itself, with
            // exactly these parameter types. An inherited method or one with different parameter
            // types is not found.
            Method mLoadAd = clazz.getDeclaredMethod("loadAd",Activity.class,String.class,TopOnAdListener.class);

            if (mLoadAd!=null)
            {
                mLoadAd.invoke(adObject,activity,placementId,topOnAdListener);
            }

        } catch (Exception e) {
            Log.e(TAG,"loadAd, Exception: "+e);
        }
    }
    /**
     * Uses the same lookup and caching as loadAd. sceneId is passed through unchanged, so null
     * handling is left to the ad class.
     */
    public void showAd(AdsType adsType, String placementId,String sceneId)
    {
        try {
            String clazzName=adsType.getClazzName();
            String path="com.lanrevo.sdk.topon."+clazzName;
            Class clazz=Class.forName(path);
            Object adObject=null;
            if (mapAds.containsKey(adsType))
            {
                adObject=mapAds.get(adsType);
            }
            else
            {
                Method getInstance=clazz.getDeclaredMethod("getInstance");
                if (getInstance!=null)
                {
                    adObject=getInstance.invoke(clazz);
                }
                if (adObject==null)
                {
                    adObject=clazz.newInstance();
                }
                mapAds.put(adsType,(ShareTopOnAdBase)adObject);
            }
            Method mShowAd = clazz.getDeclaredMethod("showAd",String.class,String.class);
            if (mShowAd!=null)
            {
                mShowAd.invoke(adObject,placementId,sceneId);
            }
        } catch (Exception e) {
            Log.e(TAG,"showAd, Exception: "+e);
        }
    }
    /**
     * Returns true only when the resolved class declares isAdReady(String) and that method returns
     * true. The base class's no-argument isAdReady is never called from here.
     */
    public boolean isAdReady(AdsType adsType,String placementId)
    {
        boolean bResult=false;
        try {
            String clazzName=adsType.getClazzName();
            String path="com.lanrevo.sdk.topon."+clazzName;
            Class clazz=Class.forName(path);
            Object adObject=null;
            if (mapAds.containsKey(adsType))
            {
                adObject=mapAds.get(adsType);
            }
            else
            {
                Method getInstance=clazz.getDeclaredMethod("getInstance");
                if (getInstance!=null)
                {
                    adObject=getInstance.invoke(clazz);
                }
                if (adObject==null)
                {
                    adObject=clazz.newInstance();
                }
                mapAds.put(adsType,(ShareTopOnAdBase)adObject);


            }
            Method mIsAdReady = clazz.getDeclaredMethod("isAdReady",String.class);

            if (mIsAdReady!=null)
            {
                // invoke boxes the boolean result and the cast unwraps it. A null result would
                // throw during unboxing, be caught, and leave false.
                bResult= (Boolean) mIsAdReady.invoke(adObject,placementId);
            }
        } catch (Exception e) {
            Log.e(TAG,"isAdReady, Exception: "+e);
        }
        return bResult;
    }
    /**
     * Resolves and caches the instance even for a hide, so hiding a type that was never loaded
     * still creates its instance.
     */
    public void hideAd(AdsType adsType)
    {
        try {
            String clazzName=adsType.getClazzName();
            String path="com.lanrevo.sdk.topon."+clazzName;
            Class clazz=Class.forName(path);
            Object adObject=null;

            if (mapAds.containsKey(adsType))
            {
                adObject=mapAds.get(adsType);
            }
            else
            {
                Method getInstance=clazz.getDeclaredMethod("getInstance");
                if (getInstance!=null)
                {
                    adObject=getInstance.invoke(clazz);
                }
                if (adObject==null)
                {
                    adObject=clazz.newInstance();
                }
                mapAds.put(adsType,(ShareTopOnAdBase)adObject);
            }
            Method mHideAd = clazz.getDeclaredMethod("hideAd");
            if (mHideAd!=null)
            {
                mHideAd.invoke(adObject);
            }
        } catch (Exception e) {
            Log.e(TAG,"hideAd, Exception: "+e);
        }
    }
    /**
     * Calls destroyAd on the instance but keeps it in mapAds, so later calls and onPause still
     * reach the same object.
     */
    public void destroyAd(AdsType adsType)
    {
        try {
            String clazzName=adsType.getClazzName();
            String path="com.lanrevo.sdk.topon."+clazzName;
            Class clazz=Class.forName(path);
            Object adObject=null;
            if (mapAds.containsKey(adsType))
            {
                adObject=mapAds.get(adsType);
            }
            else
            {
                Method getInstance=clazz.getDeclaredMethod("getInstance");
                if (getInstance!=null)
                {
                    adObject=getInstance.invoke(clazz);
                }
                if (adObject==null)
                {
                    adObject=clazz.newInstance();
                }
                mapAds.put(adsType,(ShareTopOnAdBase)adObject);
            }
            Method mDestroyAd = clazz.getDeclaredMethod("destroyAd");
            if (mDestroyAd!=null)
            {
                mDestroyAd.invoke(adObject);
            }
        } catch (Exception e) {
            Log.e(TAG,"destroyAd, Exception: "+e);
        }
    }

    /**
     * true calls onPause and false calls onResume on each cached instance. Types never touched
     * through this manager receive neither call.
     */
    public void onPause(boolean pause)
    {
        try {
            if (mapAds!=null && mapAds.size()>0)
            {
                for (ShareTopOnAdBase adsBase:mapAds.values())
                {
                    if (pause)
                    {
                        adsBase.onPause();
                    }
                    else
                    {
                        adsBase.onResume();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"onPause, Exception: "+e);

        }
    }

}
