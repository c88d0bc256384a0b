/*
 * Drives the library the way the Unity game would: TopOn rewarded video and banner through
 * TopOnUnityManager, rewarded video on each network through AdvertisementManager, then the
 * permission and write-settings requests. Each listener is a printing proxy. idle() follows each
 * request so that answers posted to the main looper are delivered and printed in call order. The
 * player activity relays permission and activity results, and that relay is how the permission
 * flows finish.
 */
package com.lanrevo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanrevo.sdk.advertisement.AdvertisementBase;
import com.lanrevo.sdk.advertisement.AdvertisementManager;
import com.lanrevo.sdk.advertisement.IRewardedVideoAdListener;
import com.lanrevo.sdk.permission.Permission;
import com.lanrevo.sdk.topon.TopOnAdUnityListener;
import com.lanrevo.sdk.topon.TopOnManager;
import com.lanrevo.sdk.topon.TopOnUnityManager;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the Unity game's part once, under Robolectric (Android's stand-in here), and
 * prints every event that the library sends back. Not a test: it asserts nothing, and the default
 * test run leaves it out (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Stands in for the game's player activity, which forwards its results to the library.
     */
    public static class PlayerActivity extends Activity {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Without this relay the permission request never completes and its callback never
            // fires.
            Permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every activity result reaches both Permission and AdvertisementManager, in this
            // order.
            Permission.onActivityResult(requestCode, resultCode, data);
            AdvertisementManager.getInstance().OnActivityResult(requestCode, resultCode, data);
        }
    }

    private static void print(String line) {
        System.out.println("example: " + line);
    }

    /** A listener or callback that prints each call it gets on one line. */
    private static <T> T printer(Class<T> type) {
        // The handler returns null for every method, which suits void callbacks; a method with a
        // primitive return type would throw when that null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            print(type.getSimpleName() + " " + method.getName() + " " + Arrays.toString(args));
            return null;
        }));
    }

    /** Lets the main looper deliver what the ad services answer later. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();

        TopOnAdUnityListener unityListener = printer(TopOnAdUnityListener.class);
        TopOnUnityManager.Init(activity, "game", "topon-app-id", "topon-app-key", true);
        TopOnManager.getInstance().integrationChecking(activity);
        // The integration check logs under tag ATSDK; ShadowLog captures those lines, so they are
        // read back and printed here.
        ShadowLog.getLogsForTag("ATSDK").forEach(log -> print("ATSDK " + log.msg));
        // As the banner test shows, 2 places the banner at the bottom edge and 50 is its height in
        // dp.
        TopOnUnityManager.SetTopValue(2, 50);
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "reward-placement", unityListener);
        idle();
        print("IsAdReady rewardedVideo " + TopOnUnityManager.IsAdReady("rewardedVideo", "reward-placement"));
        // An empty placement id shows the last loaded rewarded placement, here reward-placement.
        TopOnUnityManager.ShowAd("rewardedVideo", "", "scene");
        // Pausing before idle holds the shown ad, so its events come only after the resume below.
        TopOnUnityManager.OnApplicationPause(true);
        idle();
        TopOnUnityManager.OnApplicationPause(false);
        idle();
        TopOnUnityManager.LoadAd(activity, "banner", "banner-placement", unityListener);
        idle();
        TopOnUnityManager.ShowAd("banner", "banner-placement", "");
        TopOnUnityManager.HideAd("banner");
        TopOnUnityManager.DestroyAd("banner");

        AdvertisementManager ads = AdvertisementManager.getInstance();
        ads.SetDebug(true);
        HashMap<String, String> appIds = new HashMap<>();
        appIds.put("google", "google-app-id");
        appIds.put("facebook", "facebook-app-id");
        // Keys are the network names that the manager's other calls take, here google and
        // facebook.
        ads.Init(activity, appIds);
        IRewardedVideoAdListener adListener = printer(IRewardedVideoAdListener.class);
        for (String network : new String[] {"google", "facebook"}) {
            print("IsAvailable " + network + " " + ads.IsAvailable(network, AdvertisementBase.AD_FORMAT_REWARDEDVIDEO));
            // autoReLoad is false, so no new load starts after the ad closes.
            ads.LoadRewardedVideoAd(network, network + "-code", adListener, false);
            idle();
            print("IsLoadedRewardedVideoAd " + network + " " + ads.IsLoadedRewardedVideoAd(network, network + "-code"));
            ads.ShowRewardedVideoAd(network, network + "-code");
            idle();
        }
        ads.Pause();
        ads.Resume();
        ads.Destroy();

        // The player has granted the camera; the record-audio dialog is answered with a grant.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Permission.getInstance().requestUserPermissions(activity,
                Manifest.permission.CAMERA + ";" + Manifest.permission.RECORD_AUDIO, printer(Permission.RequestCallback.class));
        // Camera is already granted, and missing permissions are asked one per dialog, so this
        // captures the record-audio request in order to answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The grant is made before the result arrives, to match the answer {0}, which is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});

        // The player comes back from the write-settings screen, if it was opened.
        Permission.getInstance().requestWriteSettings(activity, printer(Permission.SettingsCallback.class));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // When write settings are already allowed, no screen opens and the callback is answered at
        // once, so there may be nothing to return from.
        if (settings != null) {
            // receiveResult goes through PlayerActivity.onActivityResult, which hands the result
            // to Permission so it can re-check and answer the callback.
            shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        }
    }
}
