/*
 * Checks how AdvertisementManager routes calls to the Google and Facebook rewarded video networks
 * under Robolectric. Each listener call is recorded as one string of type, code and event, so
 * every test compares an exact ordered list of events. The manager is a shared singleton, so setUp
 * re-initialises it and destroys any ads that earlier tests left behind.
 */
package com.lanrevo.sdk.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementManagerTest {
    /**
     * Filled in the listener's call order; an empty code shows up as two spaces in a row, as in
     * "google  failed".
     */
    private final List<String> events = new ArrayList<>();
    private final IRewardedVideoAdListener listener = new IRewardedVideoAdListener() {
        public void onRewarded(AdvertisementType type, String code, String rewardType, int rewardAmount) {
            events.add(type + " " + code + " rewarded " + rewardType + " " + rewardAmount);
        }
        public void onAdLoaded(AdvertisementType type, String code) { events.add(type + " " + code + " loaded"); }
        public void onAdFailedToLoad(AdvertisementType type, String code, int errorCode, String errorMessage) {
            events.add(type + " " + code + " failed " + errorCode + " " + errorMessage);
        }
        public void onAdOpened(AdvertisementType type, String code) { events.add(type + " " + code + " opened"); }
        public void onAdStarted(AdvertisementType type, String code) { events.add(type + " " + code + " started"); }
        public void onAdClosed(AdvertisementType type, String code) { events.add(type + " " + code + " closed"); }
        public void onAdEnded(AdvertisementType type, String code) { events.add(type + " " + code + " ended"); }
        public void onAdClicked(AdvertisementType type, String code) { events.add(type + " " + code + " clicked"); }
        public void onLeftApplication(AdvertisementType type, String code) { events.add(type + " " + code + " left"); }
        public void onAdShowFailed(AdvertisementType type, String code) { events.add(type + " " + code + " showFailed"); }
    };
    private Activity activity;
    private AdvertisementManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance returns the same object in every test, so its ads and listeners persist
        // until cleared.
        manager = AdvertisementManager.getInstance();
        manager.SetDebug(true);
        init("ca-app-1");
        manager.Destroy(); // drops the ads that earlier tests left
    }

    private void init(String googleAppId) {
        HashMap<String, String> appIds = new HashMap<>();
        appIds.put("google", googleAppId);
        appIds.put("facebook", "fb-app-1");
        manager.Init(activity, appIds);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoPlaysThroughEachNetwork() {
        for (String network : new String[] {"google", "facebook"}) {
            // Loading without autoReLoad means no reload follows the close, which the assertFalse
            // below relies on.
            manager.LoadRewardedVideoAd(network, "unit", listener, false);
            idle();
            assertTrue(manager.IsLoadedRewardedVideoAd(network, "unit"));
            manager.ShowRewardedVideoAd(network, "unit");
            idle();
            assertFalse(manager.IsLoadedRewardedVideoAd(network, "unit"));
        }

        // Google reports its reward, type reward and amount 1, before ended; Facebook reports
        // ended first and then a reward of "" and 0.
        assertEquals(List.of("google unit loaded", "google unit opened", "google unit started",
                "google unit rewarded reward 1", "google unit ended", "google unit closed",
                "facebook unit loaded", "facebook unit opened", "facebook unit ended",
                "facebook unit rewarded  0", "facebook unit closed"), events);
    }

    @Test
    public void initHandsEachNetworkItsAppId() {
        // An empty Google app id makes the load fail with error 1 and an empty message; after
        // re-init with a valid id, the same code loads.
        init("");
        manager.LoadRewardedVideoAd("google", "unit", listener, false);
        idle();
        init("ca-app-1");
        manager.LoadRewardedVideoAd("google", "unit", listener, false);
        idle();

        assertEquals(List.of("google unit failed 1 ", "google unit loaded"), events);
    }

    @Test
    public void emptyCodeFailsToLoad() {
        manager.LoadRewardedVideoAd("google", "", listener, false);
        manager.LoadRewardedVideoAd("facebook", "", listener, false);
        idle();

        // Only Facebook supplies a message with its error code; Google's message is always empty.
        assertEquals(List.of("google  failed 1 ", "facebook  failed 1002 placement id is empty"), events);
    }

    @Test
    public void showBeforeTheAdIsLoadedFails() {
        // No idle runs between load and show, so the load has not answered yet and each show is
        // reported as failed to the listener of that latest load.
        manager.LoadRewardedVideoAd("google", "unit", listener, false);
        manager.ShowRewardedVideoAd("google", "unit");
        manager.LoadRewardedVideoAd("facebook", "unit", listener, false);
        manager.ShowRewardedVideoAd("facebook", "unit");

        assertEquals(List.of("google unit showFailed", "facebook unit showFailed"), events);
    }

    @Test
    public void autoReLoadLoadsAgainAfterTheClose() {
        manager.LoadRewardedVideoAd("google", "unit", listener, true);
        idle();
        manager.ShowRewardedVideoAd("google", "unit");
        idle();

        // The close started a fresh load of the same code, so the last event is a second loaded
        // and the ad is ready again.
        assertEquals("google unit loaded", events.get(events.size() - 1));
        assertTrue(manager.IsLoadedRewardedVideoAd("google", "unit"));
    }

    @Test
    public void isAvailableOnlyForRewardedVideoOfARegisteredNetwork() {
        assertTrue(manager.IsAvailable("google", AdvertisementBase.AD_FORMAT_REWARDEDVIDEO));
        assertTrue(manager.IsAvailable("facebook", AdvertisementBase.AD_FORMAT_REWARDEDVIDEO));
        // Only the rewarded video format is offered, and an unregistered network name returns
        // false rather than throwing.
        assertFalse(manager.IsAvailable("google", AdvertisementBase.AD_FORMAT_BANNER));
        assertFalse(manager.IsAvailable("ironSource", AdvertisementBase.AD_FORMAT_REWARDEDVIDEO));
    }

    @Test
    public void pauseResumeAndDestroyReachTheGoogleAd() {
        manager.LoadRewardedVideoAd("google", "unit", listener, false);
        idle();
        manager.Pause();
        // While paused, the show produces no events; they arrive only after Resume and end with
        // closed.
        manager.ShowRewardedVideoAd("google", "unit");
        idle();
        assertEquals(List.of("google unit loaded"), events);

        manager.Resume();
        idle();
        assertEquals("google unit closed", events.get(events.size() - 1));

        manager.LoadRewardedVideoAd("google", "unit", listener, false);
        idle();
        // Destroy empties the per-code maps, so the loaded ad no longer counts as loaded.
        manager.Destroy();
        assertFalse(manager.IsLoadedRewardedVideoAd("google", "unit"));
    }

    @Test
    public void callsBeforeSetDebugDoNothing() {
        // A separate instance that never had Init or SetDebug; every call must return quietly,
        // without throwing or emitting events.
        AdvertisementManager fresh = new AdvertisementManager();
        fresh.LoadRewardedVideoAd("google", "unit", listener, false);
        fresh.ShowRewardedVideoAd("google", "unit");
        fresh.Pause();
        idle();

        assertFalse(fresh.IsAvailable("google", AdvertisementBase.AD_FORMAT_REWARDEDVIDEO));
        assertFalse(fresh.IsLoadedRewardedVideoAd("google", "unit"));
        assertTrue(events.isEmpty());
    }
}
