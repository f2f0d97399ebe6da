/*
 * Launches the game activity against the bundled config and checks the ad flows end to end:
 * startup splash, splash finishing, banner layout and reopening, interstitial size, fullscreen
 * follow-ups, rewarded events, auto-show loops and rejected positions. Every test calls start,
 * which resets static state through WrapperTestSupport before building the activity, so test order
 * doesn't matter. Time moves only when idle advances the main looper's clock. Results are read
 * from ShadowDialog, started intents, Unity log messages and listener proxies that record method
 * names.
 */
package com.valtevio.ad.ydadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elsavia.syxjs100c.mz.UnityPlayerActivity;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.UnityHelper;
import com.garlara.sdkwrapper.WrapperTestSupport;
import com.valtevio.ad.ydadlib.network.AdPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private ActivityController<UnityPlayerActivity> game;

    /** Starts the game with the privacy screen and the auto-show loops off, unless overridden. */
    private Activity start(Object... overrides) throws Exception {
        // Defaults come first and overrides are appended, so a caller's pair for the same key wins
        // because reset applies pairs in order; the empty interval values keep the three auto-show
        // loops off unless a test names a position.
        List<Object> all = new ArrayList<>(Arrays.asList("popupPrivacy", false, "autoShowFullscreenInterval", "",
                "autoShowInterstitialInterval", "", "autoShowSplashInterval", ""));
        all.addAll(Arrays.asList(overrides));
        WrapperTestSupport.reset(all.toArray());
        // setup runs create, start and resume, and idle(0) then runs the work posted so far, such
        // as the init callbacks and the startup splash start.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle(0);
        return game.get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly, or null
     * when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The word on the latest dialog if it is showing ("广告" interstitial, "视频广告" video), else null. */
    private static String shownAd() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        // A showing dialog counts as video when any view in it reads "视频广告", otherwise as
        // interstitial.
        return find(d.getWindow().getDecorView(), "视频广告") != null ? "视频广告" : "广告";
    }

    private static void close() {
        // Throws NullPointerException if the newest dialog has no "关闭" view; idle(0) runs any work
        // the close posts before the caller checks.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭").performClick();
        idle(0);
    }

    private static String nextStarted(Activity activity) {
        // Each call takes one intent off the started-activity queue, so calls consume in order and
        // return null once it is empty.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Records the name of every listener method called and returns null from it.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            calls.add(m.getName());
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static void putPosition(AdPosition position) throws Exception {
        // Puts the position into the live PolySDK singleton's private map under its id, replacing
        // any position with the same id.
        Field f = PolySDK.class.getDeclaredField("positions");
        f.setAccessible(true);
        ((Map<String, AdPosition>) f.get(PolySDK.instance())).put(position.id, position);
    }

    @Test
    public void adsInitReachesGameAndOpensStartupSplash() throws Exception {
        Activity activity = start();
        assertTrue(WrapperTestSupport.unityMessages().contains("onFetchSuccess"));
        assertEquals(YunSplashActivity.class.getName(), nextStarted(activity));

        // With a projectId the config lacks, the game gets only onFetchFailed and no splash is
        // started.
        activity = start("projectId", "missing");
        assertEquals(Arrays.asList("onFetchFailed"), WrapperTestSupport.unityMessages());
        assertNull(nextStarted(activity));
    }

    @Test
    public void splashActivityFinishesOnDismissNoAdAndAfterClick() throws Exception {
        Activity activity = start();
        // Drops the startup splash intent so the next one read is the one showSplashAd starts.
        nextStarted(activity);
        SDKWrapper.showSplashAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        YunSplashActivity splash = Robolectric.buildActivity(YunSplashActivity.class, intent).setup().get();
        idle(0);
        find(splash.getWindow().getDecorView(), "跳过").performClick();
        assertTrue(splash.isFinishing());

        // With an empty position id and no position, the splash finishes at once, while a position
        // given directly keeps it open.
        YunSplashActivity.startSplashActivity(activity, "", null);
        splash = Robolectric.buildActivity(YunSplashActivity.class).setup().get();
        idle(0);
        assertTrue(splash.isFinishing());

        YunSplashActivity.startSplashActivity(activity, null, new AdPosition("sp", "splash", "vivo_splash_0001", true, 0), null);
        splash = Robolectric.buildActivity(YunSplashActivity.class).setup().get();
        idle(0);
        assertFalse(splash.isFinishing());

        YunSplashActivity.startSplashActivity(activity, "vivo_splash_0001", null);
        splash = Robolectric.buildActivity(YunSplashActivity.class).setup().get();
        idle(0);
        ((View) find(splash.getWindow().getDecorView(), "跳过").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());

        ActivityController<YunSplashActivity> paused = Robolectric.buildActivity(YunSplashActivity.class).setup();
        idle(0);
        ((View) find(paused.get().getWindow().getDecorView(), "跳过").getParent()).performClick();
        // Paused when the delay passes, the splash doesn't finish until it is resumed.
        paused.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(paused.get().isFinishing());
        paused.resume();
        assertTrue(paused.get().isFinishing());

        ActivityController<YunSplashActivity> resumed = Robolectric.buildActivity(YunSplashActivity.class).setup();
        // A pause and resume before the ad shows doesn't stop a later skip from finishing it.
        resumed.pause().resume();
        idle(0);
        ((View) find(resumed.get().getWindow().getDecorView(), "跳过").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(resumed.get().isFinishing());
    }

    @Test
    public void bannerPlacedByConfigTogglesClosesAndComesBack() throws Exception {
        Activity activity = start();
        SDKWrapper.showBannerAd();
        idle(0);
        // Config sizes are in dp, converted with truncation: at density 1.5, 10 dp is 15 px and 60
        // dp is 90 px.
        float dp = activity.getResources().getDisplayMetrics().density;
        FrameLayout container = (FrameLayout) ((ViewGroup) UnityHelper.getUnityPlayer()).getChildAt(0);
        assertEquals((int) (10 * dp), container.getPaddingLeft());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals((int) (60 * dp), lp.height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(Arrays.asList("onFetchSuccess", "onBannerAdLoaded", "onBannerAdShow"),
                WrapperTestSupport.unityMessages());
        assertTrue(SDKWrapper.isShowBanner());

        SDKWrapper.hideBannerAd();
        assertEquals(View.GONE, container.getVisibility());
        SDKWrapper.displayBannerAd();
        assertEquals(View.VISIBLE, container.getVisibility());

        // Closing removes the banner view, and the test expects it back after 30 seconds of looper
        // time.
        find(container, "关闭").performClick();
        assertTrue(SDKWrapper.isBannerClosed());
        assertEquals(0, container.getChildCount());
        idle(30);
        assertFalse(SDKWrapper.isBannerClosed());
        assertEquals(1, container.getChildCount());

        SDKWrapper.hideBannerAd();
        SDKWrapper.showBannerAdInterval();
        // Polls up to 100 times with 20 ms of real time each, 2 s in all, running main-looper work
        // between polls until the container is visible again.
        for (int i = 0; i < 100 && container.getVisibility() == View.GONE; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialShowsWithConfigSizeAndCloses() throws Exception {
        Activity activity = start();
        SDKWrapper.showInterstitialAd();
        idle(0);
        assertEquals("广告", shownAd());
        View content = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告");
        // The expected height of the content's parent is 450 dp at the device density.
        assertEquals((int) (450 * activity.getResources().getDisplayMetrics().density),
                ((View) content.getParent()).getLayoutParams().height);
        close();
        assertNull(shownAd());
    }

    @Test
    public void fullscreenCloseSendsEventAndFollowUpByStrategy() throws Exception {
        // With showAdStrategy 1, closing a fullscreen ad is followed by an interstitial; the loop
        // below expects 0 to start a splash and 2 to do neither.
        Activity activity = start("showAdStrategy", 1);
        SDKWrapper.showFullscreenAd();
        idle(0);
        assertEquals("视频广告", shownAd());
        close();
        assertTrue(WrapperTestSupport.unityMessages().contains("onFullScreenAdClose"));
        assertEquals("广告", shownAd());

        for (Object[] strategy : new Object[][] {{0, YunSplashActivity.class.getName()}, {2, null}}) {
            activity = start("showAdStrategy", strategy[0]);
            while (nextStarted(activity) != null) {
                // drops the startup splashes
            }
            SDKWrapper.showFullscreenAd();
            idle(0);
            close();
            assertNull(shownAd());
            assertEquals(strategy[1], nextStarted(activity));
        }
    }

    @Test
    public void rewardedEventsReachGameAndListenerThenNextIsPreloaded() throws Exception {
        Activity activity = start();
        nextStarted(activity);
        assertTrue(SDKWrapper.isRewardedVideoAdReady());
        List<String> calls = new ArrayList<>();
        SDKWrapper.showRewardedAd(recorder(SDKWrapper.OnRewardedVideoListener.class, calls));
        // Showing uses up the preloaded ad, so it isn't ready again until the next one loads.
        assertFalse(SDKWrapper.isRewardedVideoAdReady());
        idle(0);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频广告").getParent()).performClick();
        idle(5);
        close();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onAdShow", "onAdVideoClick", "onVideoComplete",
                "onAdClose"), calls);
        assertEquals(Arrays.asList("onFetchSuccess", "onRewardedVideoAdLoaded", "onRewardedAdShow",
                "onRewardedVideoClick", "onRewardedAdVideoComplete", "onRewardedAdClose"),
                WrapperTestSupport.unityMessages());
        // After the close a splash is started and another rewarded ad is already loaded.
        assertEquals(YunSplashActivity.class.getName(), nextStarted(activity));
        assertTrue(SDKWrapper.isRewardedVideoAdReady());
    }

    @Test
    public void autoShowLoopsComeAfterIntervalAndWaitWhilePausedOrBusy() throws Exception {
        start("autoShowFullscreenInterval", "fullscreen_auto");
        // While the game is paused, 125 s pass with no ad; after resume a manual interstitial
        // shows, and the fullscreen loop's video appears only in the 125 s after that interstitial
        // is closed.
        game.pause();
        idle(125);
        assertNull(shownAd());
        game.resume();
        SDKWrapper.showInterstitialAd();
        idle(125);
        assertEquals("广告", shownAd());
        close();
        idle(125);
        assertEquals("视频广告", shownAd());

        Activity activity = start("autoShowInterstitialInterval", "inter_auto",
                "autoShowSplashInterval", "sp_auto");
        nextStarted(activity);
        // inter_auto's interval is 90, as the next test checks, so by 95 s an interstitial shows;
        // 90 s after it closes, the splash loop starts a splash.
        idle(95);
        assertEquals("广告", shownAd());
        close();
        idle(90);
        assertEquals(YunSplashActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void switchedOffUnknownOrCodelessPositionsGetErrorAndShowNothing() throws Exception {
        Activity activity = start();
        // Intervals come from the position config: 90 for inter_auto, and 0 for an unknown id or
        // null.
        assertEquals(90, PolySDK.instance().getInterval("inter_auto"));
        assertEquals(0, PolySDK.instance().getInterval("missing"));
        assertEquals(0, PolySDK.instance().getInterval(null));
        // A banner position whose flag is false makes isShowBanner false and showBannerAd add
        // nothing to the Unity player.
        putPosition(new AdPosition("banner", "banner", "vivo_banner_0001", false, 20));
        assertFalse(SDKWrapper.isShowBanner());
        SDKWrapper.showBannerAd();
        idle(0);
        assertEquals(0, ((ViewGroup) UnityHelper.getUnityPlayer()).getChildCount());

        putPosition(new AdPosition("nocode", "reward", "", true, 0));
        List<String> calls = new ArrayList<>();
        // An unknown id, a position with an empty code and a fullscreen request for a banner
        // position each reach their listener's error method, in call order, and no dialog is
        // shown.
        PolySDK.instance().showIntersitialAd(activity, "missing", recorder(OnInteractionAdListener.class, calls));
        PolySDK.instance().showRewardAd(activity, "nocode", recorder(OnRewardVideoAdListener.class, calls));
        PolySDK.instance().showFullscreenVideoAd(activity, "banner",
                recorder(OnFullScreenVideoAdListener.class, calls));
        idle(0);
        assertEquals(Arrays.asList("onAdFailed", "onVideoError", "onError"), calls);
        assertNull(shownAd());
    }
}
