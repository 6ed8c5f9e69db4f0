/*
 * Robolectric tests of the activity's ads: the banner and the preloads after initAd, the
 * ten-second reload loop, the small native ad's idle timing and the video ad's limits. Each test
 * starts the activity through GameHarness and drives ads through the public show methods or a
 * reflective initAd. Time moves forward with step and idle, so posted work runs. Results are read
 * from the NumberSpaceGame log, the calls logged under the tag game, and the scroll_view_ad
 * container.
 */
package cn.privoza.ds.mf2248.HUAWEI;

import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.call;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.field;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.game;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.idle;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.log;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.setField;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.start;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void initAdLoadsTheBannerAndPreloadsBothFullScreenAds() throws Exception {
        NumberSpaceActivity activity = startWithAds();
        assertTrue(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("privacy_policy_agreed", false));
        assertEquals("广告", ((TextView) activity.findViewById(R.id.hw_banner_view)).getText().toString());
        // The interstitial load is checked in the log, and the rewarded load in the native calls.
        assertTrue(log("NumberSpaceGame").contains("huawei_ad interstitial loaded"));
        // Exactly one rewarded load so far, so start and initAd together ask for it only once.
        assertEquals(1, Collections.frequency(game(), "loadRewardedAd()"));
    }

    @Test
    public void theInterstitialShowsAndTheTenSecondLoopLoadsTheNext() throws Exception {
        NumberSpaceActivity activity = startWithAds();
        activity.showInterstitialAd();
        idle();
        assertTrue(log("NumberSpaceGame").contains("huawei_ad interstitial closed"));
        // Ten seconds of fake clock give the reload loop one turn, so the loaded count goes from
        // one to two.
        step(activity, 10);
        assertEquals(2, Collections.frequency(log("NumberSpaceGame"), "huawei_ad interstitial loaded"));
    }

    @Test
    public void theRewardAdTellsNativeOfTheRewardAndTheNextLoad() throws Exception {
        NumberSpaceActivity activity = startWithAds();
        // showInterstitialAdByGem shows the rewarded ad, and its finish reaches native as
        // adFinish().
        activity.showInterstitialAdByGem();
        idle();
        assertTrue(game().contains("adFinish()"));
        step(activity, 10);
        assertEquals(2, Collections.frequency(game(), "loadRewardedAd()"));
    }

    @Test
    public void showsWithNoAdLoadedLeaveTheLoadsFree() throws Exception {
        NumberSpaceActivity activity = start();
        activity.showInterstitialAd();
        activity.showInterstitialAdByGem();
        call(activity, "initAd");
        idle();
        assertTrue(log("NumberSpaceGame").contains("huawei_ad interstitial loaded"));
        assertEquals(1, Collections.frequency(game(), "loadRewardedAd()"));
    }

    @Test
    public void aSmallNativeAdSlidesInAfterTwentyIdleSecondsAndOutFifteenLater() throws Exception {
        NumberSpaceActivity activity = startWithAds();
        ScrollView container = activity.findViewById(R.id.scroll_view_ad);
        // setup() has already run the clock about 3 s of the first 20.
        step(activity, 14);
        // About 3 s plus 14 puts the clock near 17 s, short of the 20 idle seconds, so the
        // container is still empty.
        assertEquals(0, container.getChildCount());
        // Three more seconds pass the 20 s mark, and the small ad's view is added.
        step(activity, 3);
        assertEquals("广告 YOUR_NATIVE_SMALL_AD_ID", title(container));
        // The small ad has no close button, so only its timer takes it out.
        assertNull(container.findViewById(R.id.btn_close));
        // Ten seconds later it is still shown, and three more take it past its display time, so
        // the container empties.
        step(activity, 10);
        assertEquals(1, container.getChildCount());
        step(activity, 3);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aVideoAdSlidesInAndItsCloseButtonSlidesItOut() throws Exception {
        NumberSpaceActivity activity = startWithAds();
        ScrollView container = activity.findViewById(R.id.scroll_view_ad);
        activity.openVideoAd();
        // The video-ad load runs on the activity's static executor, so awaitLoads waits for it
        // before the view is checked.
        awaitLoads();
        assertEquals("广告 YOUR_NATIVE_VIDEO_AD_ID", title(container));
        container.findViewById(R.id.btn_close).performClick();
        // One step lets the slide-out finish and remove the view.
        step(activity, 1);
        assertEquals(0, container.getChildCount());
        // Closing clears openVideoAd, the flag that marks a video ad as on screen.
        assertFalse((boolean) field(activity, "openVideoAd"));
    }

    @Test
    public void videoAdsComeAtMostOnceIn30SecondsAndNotOverAnotherAd() throws Exception {
        NumberSpaceActivity activity = startWithAds();
        activity.showInterstitialAd();
        activity.openVideoAd();
        // An interstitial is showing, so the video request is refused.
        assertFalse((boolean) field(activity, "openVideoAd"));
        // Idling closes the interstitial, and the next request is accepted.
        idle();
        activity.openVideoAd();
        assertTrue((boolean) field(activity, "openVideoAd"));
        // The first video has gone: a second one within 30 s is still refused.
        setField(activity, "openVideoAd", false);
        activity.openVideoAd();
        assertFalse((boolean) field(activity, "openVideoAd"));
        // Backdating the last open by 30 000 ms means at least 30 s have passed, and that is
        // enough for the next request to be accepted.
        setField(activity, "lastOpenVideoAdTimeMillis", System.currentTimeMillis() - 30_000L);
        activity.openVideoAd();
        assertTrue((boolean) field(activity, "openVideoAd"));
    }

    /**
     * initAd posts its work to the main looper, so idle is needed before the loads can be seen.
     */
    private static NumberSpaceActivity startWithAds() throws Exception {
        NumberSpaceActivity activity = start();
        call(activity, "initAd");
        idle();
        return activity;
    }

    /** Waits for the video-ad loads queued on the activity's executor, then shows their ads. */
    private static void awaitLoads() throws Exception {
        ((ExecutorService) field(null, "executor")).submit(() -> { }).get();
        idle();
    }

    private static String title(ScrollView container) {
        // The title joins the ad label with the ad id, which shows which kind of ad was placed.
        return ((TextView) container.findViewById(R.id.ad_title)).getText().toString();
    }
}
