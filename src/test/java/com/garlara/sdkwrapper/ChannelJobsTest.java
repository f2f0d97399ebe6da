/*
 * Tests under Robolectric how SDKWrapper passes its calls on to the channel SDKs that the config
 * flags enable. Each test calls WrapperTestSupport.reset with key-value overrides and starts
 * UnityPlayerActivity where it needs one. It then asserts on the lines logged under each SDK
 * class's TAG, on dialogs found through ShadowDialog, and on the messages
 * WrapperTestSupport.unityMessages reports as sent to the game. The helpers collect log text by
 * tag and locate views by the text they show.
 */
package com.garlara.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.adplaceholder.PlaceholderAd;
import com.bytedance.applog.AppLog;
import com.elsavia.syxjs100c.mz.UnityPlayerActivity;
import com.iqiyi.sdk.platform.GamePlatform;
import com.meta.android.mad.MetaAdApi;
import com.migu.ad.MiguAdSdk;
import com.quicksdk.QuickSdk;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    private static ActivityController<UnityPlayerActivity> startGame() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Runs the work the activity posted to the main looper during setup, so the test's
        // assertions see its results.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** The messages a stand-in logged under its tag. */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Items come back in logging order; only the message text is kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose displayed text contains text; only the first
        // match is returned, or null when none does.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The showing full-screen ad whose word contains word. */
    private static View shownAd(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is still showing and some view inside it carries the
        // word.
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(withText(root, word) != null);
        return root;
    }

    @Test
    public void initAppRunsTheAppInitOfEachEnabledChannel() throws Exception {
        SDKWrapperConfig config = WrapperTestSupport.reset();
        SDKWrapper.initApp();
        // With the default config only the VivoUnionSDK tag gets a line, one initSdk built from
        // the config's app id and loggable flag; the other three tags stay empty.
        assertEquals(List.of("initSdk appId=" + config.getVivoAppId() + " debug=" + config.isLoggable()),
                logs(VivoUnionSDK.TAG));
        assertTrue(logs(GamePlatform.TAG).isEmpty() && logs(MetaAdApi.TAG).isEmpty() && logs(MiguAdSdk.TAG).isEmpty());

        // Turning on three more channels makes each of the four tags hold exactly one init line
        // after initApp.
        WrapperTestSupport.reset("useIqy", true, "use233", true, "useMigu", true);
        SDKWrapper.initApp();
        assertEquals(1, logs(VivoUnionSDK.TAG).size());
        assertEquals(1, logs(GamePlatform.TAG).size());
        assertEquals(1, logs(MetaAdApi.TAG).size());
        assertEquals(1, logs(MiguAdSdk.TAG).size());
    }

    @Test
    public void loginSendsTheVivoOpenIdToTheGame() throws Exception {
        WrapperTestSupport.reset("popupPrivacy", false, "noAds", true);
        startGame();
        // Drops the lines logged during startup, so get(0) below is the Unity line sent for the
        // login.
        ShadowLog.clear();
        SDKWrapper.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onLoginSuccess"), WrapperTestSupport.unityMessages());
        // The arg field in the JSON logged to Unity must be a 32-character lowercase hex string.
        assertTrue(logs(UnityPlayer.TAG).get(0).matches(".*\"arg\":\"[0-9a-f]{32}\".*"));
    }

    @Test
    public void exitAndBackKeyRunTheFirstEnabledChannelsExit() throws Exception {
        // Each case holds config overrides, the expected title of the exit dialog and the expected
        // onKeyDown result. With both useIqy and useQuick the first case's title wins, and with no
        // channel flag the default channel's dialog still shows while the back key returns false.
        Object[][] cases = {
                {new Object[]{"useIqy", true, "useQuick", true}, "爱奇艺游戏", true},
                {new Object[]{"useQuick", true}, "Quick", true},
                {new Object[]{}, "vivo", false},
        };
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        UnityPlayerActivity game = null;
        for (Object[] c : cases) {
            WrapperTestSupport.reset(concat((Object[]) c[0], "popupPrivacy", false, "noAds", true));
            // The game is started only once and reused; later cases change only the config that
            // exit and onKeyDown read.
            if (game == null) {
                game = startGame().get();
            }
            SDKWrapper.exit();
            AlertDialog byExit = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(byExit.isShowing());
            assertEquals(c[1], shadowOf(byExit).getTitle().toString());
            // The negative button cancels: after idling, the dialog must be gone and the game not
            // finishing, so the next case can reuse it.
            byExit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(byExit.isShowing() || game.isFinishing());

            // Even in the case where onKeyDown returns false, an exit dialog is shown, as the
            // following lines check.
            assertEquals(c[2], SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            AlertDialog byKey = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(byKey != byExit && byKey.isShowing());
            assertEquals(c[1], shadowOf(byKey).getTitle().toString());
            byKey.dismiss();
        }
        // Only a back key going down is handled; other keys and the back key's release return
        // false.
        assertFalse(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    /**
     * Joins two arrays in order; each case's own overrides come first, then the shared ones.
     */
    private static Object[] concat(Object[] a, Object... b) {
        Object[] all = new Object[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void quickGetsTheLauncherLifecycle() throws Exception {
        WrapperTestSupport.reset("popupPrivacy", false, "noAds", true, "useQuick", true);
        ActivityController<UnityPlayerActivity> game = startGame();
        // Drives newIntent and a full pause, stop, restart and resume cycle, so each of those
        // callbacks should reach the SDK.
        game.newIntent(new Intent()).pause().stop().restart().resume();
        // Any codes serve here; only the forwarding of onActivityResult is checked.
        shadowOf(game.get()).callOnActivityResult(7, 1, null);
        game.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (String message : logs(QuickSdk.TAG)) {
            // Each line reads "<callback> UnityPlayerActivity"; containsAll checks that each
            // callback appears, not their order or count.
            assertTrue(message.endsWith(" UnityPlayerActivity"));
            calls.add(message.split(" ")[0]);
        }
        assertTrue(calls.containsAll(List.of("onCreate", "init", "onStart", "onResume", "onNewIntent", "onPause",
                "onStop", "onRestart", "onActivityResult", "onDestroy")));
    }

    @Test
    public void adsPolySdkDoesNotDisplayGoTo233OrMigu() throws Exception {
        // Both channels must give the same Unity messages and listener calls; only the ad's label
        // in the dialog differs.
        for (String channel : new String[]{"use233", "useMigu"}) {
            WrapperTestSupport.reset("popupPrivacy", false, channel, true, "rewardedId", "reward_x",
                    "fullscreenId", "fullscreen_x", "interstitialId", "inter_x", "bannerId", "banner_x",
                    "startupSplashId", "sp_x");
            startGame();
            ShadowLog.clear();
            List<String> heard = new ArrayList<>();
            // The proxy records each listener method name in call order and returns null for every
            // call.
            SDKWrapper.showRewardedAd((SDKWrapper.OnRewardedVideoListener) Proxy.newProxyInstance(
                    SDKWrapper.class.getClassLoader(), new Class<?>[]{SDKWrapper.OnRewardedVideoListener.class},
                    (proxy, method, args) -> heard.add(method.getName()) ? null : null));
            View ad = shownAd(channel.equals("use233") ? "233 激励视频" : "咪咕 激励视频");
            // Advances the looper by the placeholder's play time, so the video completes before
            // close is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAd.PLAY_TIME_MS));
            withText(ad, "关闭").performClick();
            // The game receives the rewarded-prefixed messages, while the listener is called with
            // its own method names for the same four events.
            assertEquals(List.of("onRewardedVideoAdLoaded", "onRewardedAdShow", "onRewardedAdVideoComplete",
                    "onRewardedAdClose"), WrapperTestSupport.unityMessages());
            assertEquals(List.of("onRewardedVideoAdLoaded", "onAdShow", "onVideoComplete", "onAdClose"), heard);
        }

        // The loop ended with the useMigu config, so every ad below comes from that channel.
        ShadowLog.clear();
        SDKWrapper.showFullscreenAd();
        withText(shownAd("咪咕 全屏视频"), "关闭").performClick();
        SDKWrapper.showInterstitialAd();
        shownAd("咪咕 插屏");
        SDKWrapper.showSplashAd();
        shownAd("咪咕 开屏");
        SDKWrapper.showBannerAd();
        // The banner is attached by posted work, so the looper is idled before the Unity player's
        // views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withText(UnityHelper.getUnityPlayer(), "咪咕 横幅") != null);
        // Showing the interstitial and the splash adds no message to the game here; only the
        // fullscreen close and the two banner messages appear.
        assertEquals(List.of("onFullScreenAdClose", "onBannerAdLoaded", "onBannerAdShow"),
                WrapperTestSupport.unityMessages());
    }

    @Test
    public void initSdkStartsQuickAndAppLog() throws Exception {
        SDKWrapperConfig config = WrapperTestSupport.reset("popupPrivacy", false, "noAds", true, "useQuick", true,
                "useApplog", true);
        startGame();
        // Quick's init line names the activity, and AppLog's first line starts with the app id and
        // channel taken from the config.
        assertTrue(logs(QuickSdk.TAG).contains("init UnityPlayerActivity"));
        assertTrue(logs(AppLog.TAG).get(0).startsWith(
                "init appId=" + config.getAppLogAppId() + " channel=" + config.getTdChannel()));
    }
}
