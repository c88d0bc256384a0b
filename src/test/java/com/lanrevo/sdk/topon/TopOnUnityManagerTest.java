/*
 * Checks TopOnUnityManager, the string-based facade that Unity calls, under Robolectric. Each
 * Unity callback is recorded as type, placement and event, and its json is parsed, so a payload
 * that is not a JSON object fails the test. setUp initialises the SDK with a working app id and
 * key before every test.
 */
package com.lanrevo.sdk.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopOnUnityManagerTest {
    private final List<String> events = new ArrayList<>();
    private final List<JSONObject> payloads = new ArrayList<>();
    private final TopOnAdUnityListener unityListener = (adsType, placementId, event, json) -> {
        events.add(adsType + " " + placementId + " " + event);
        try {
            payloads.add(new JSONObject(json));
        } catch (Exception e) {
            // A bad payload surfaces here as an AssertionError that carries the raw json.
            throw new AssertionError(json, e);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopOnUnityManager.Init(activity, "game", "app1", "key1", true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initStartsTheSdkSoThatLoadsAreAnswered() throws Exception {
        // An empty app id and key leave the SDK unable to load, and the failure payload holds code
        // "2001" and a description, both as strings.
        TopOnUnityManager.Init(activity, "game", "", "", false);
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "p0", unityListener);
        idle();
        TopOnUnityManager.Init(activity, "game", "app1", "key1", false);
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "p0", unityListener);
        idle();

        assertEquals(List.of("rewardedVideo p0 onFailed", "rewardedVideo p0 onLoaded"), events);
        assertEquals("2001", payloads.get(0).getString("code"));
        assertEquals("SDK not initialised with an app id and key", payloads.get(0).getString("desc"));
        // A successful load sends an empty JSON object.
        assertEquals(0, payloads.get(1).length());
    }

    @Test
    public void rewardedVideoShowsTheLastLoadedPlacement() throws Exception {
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "p1", unityListener);
        idle();
        assertTrue(TopOnUnityManager.IsAdReady("rewardedVideo", "p1"));

        // An empty placement id falls back to the last placement loaded for this type, p1.
        TopOnUnityManager.ShowAd("rewardedVideo", "", "scene");
        idle();

        assertEquals(List.of("rewardedVideo p1 onLoaded", "rewardedVideo p1 onPlayStart", "rewardedVideo p1 onPlayEnd",
                "rewardedVideo p1 onReward", "rewardedVideo p1 onClosed"), events);
        // Index 4 is the onClosed payload, which names the ad source that served p1.
        assertEquals("source_p1", payloads.get(4).getString("adSourceId"));
        assertFalse(TopOnUnityManager.IsAdReady("rewardedVideo", "p1"));
    }

    @Test
    public void applicationPauseHoldsTheShownAdUntilResume() {
        TopOnUnityManager.LoadAd(activity, "rewardedVideo", "p2", unityListener);
        idle();
        // The pause comes before idle, so the shown ad emits nothing until the resume; a null
        // scene is accepted.
        TopOnUnityManager.ShowAd("rewardedVideo", "p2", null);
        TopOnUnityManager.OnApplicationPause(true);
        idle();
        assertEquals(List.of("rewardedVideo p2 onLoaded"), events);

        TopOnUnityManager.OnApplicationPause(false);
        idle();
        assertEquals("rewardedVideo p2 onClosed", events.get(events.size() - 1));
    }

    @Test
    public void bannerShowsAtTheChosenEdgeAndHides() throws Exception {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // 2 puts the banner at the bottom edge, and 50 is its height in dp, converted to pixels by
        // the display density checked below.
        TopOnUnityManager.SetTopValue(2, 50);
        TopOnUnityManager.LoadAd(activity, "banner", "b1", unityListener);
        idle();
        TopOnUnityManager.ShowAd("banner", "b1", "");
        idle();

        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), params.height);
        // Advancing the looper by 30 seconds lets the banner refresh once, which produces
        // onAutoRefreshed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // Hiding removes the view from the content frame and reports onClosed, whose payload
        // carries an empty adSourceId.
        TopOnUnityManager.HideAd("banner");
        idle();
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("banner b1 onLoaded", "banner b1 onShow", "banner b1 onAutoRefreshed", "banner b1 onClosed"), events);
        assertEquals("", payloads.get(3).getString("adSourceId"));

        // After DestroyAd, showing the banner again adds nothing back.
        TopOnUnityManager.DestroyAd("banner");
        TopOnUnityManager.ShowAd("banner", "b1", "");
        idle();
        assertNull(banner.getParent());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void unknownTypeNameIsRefused() {
        // A type name that is not an AdsType constant name is refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> TopOnUnityManager.LoadAd(activity, "interstitial", "p", unityListener));
    }
}
