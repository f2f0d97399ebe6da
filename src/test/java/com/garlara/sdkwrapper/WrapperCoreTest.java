/*
 * Covers the wrapper's own behaviour apart from the channel SDKs. This includes the first-run
 * privacy flow, the no-ads rewarded path, the floating buttons added on login and the network-loss
 * dialog with its receiver's registration. It also covers the pop-box time read from the config
 * file, the current-activity tracking and network type detection. Each test resets the config
 * through WrapperTestSupport.reset, most with popupPrivacy false so that startup requests no
 * privacy screen, and starts UnityPlayerActivity under Robolectric.
 */
package com.garlara.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.elsavia.syxjs100c.mz.UnityPlayerActivity;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrapperCoreTest {

    private ActivityController<UnityPlayerActivity> startGame() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    private static int viewId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void firstRunPrivacyAgreeStartsSdksAndLaterRunsSkipIt() throws Exception {
        // popupPrivacy keeps its default here, so startup requests the privacy screen; the three
        // auto-show intervals are set blank.
        SDKWrapperConfig config = WrapperTestSupport.reset("autoShowFullscreenInterval", "",
                "autoShowInterstitialInterval", "", "autoShowSplashInterval", "");
        ActivityController<UnityPlayerActivity> game = startGame();
        Intent privacyIntent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(WrapperPrivacyActiviry.class.getName(), privacyIntent.getComponent().getClassName());
        // Before the player agrees, the game has not been sent onFetchSuccess, so SDK startup
        // waits on the privacy answer.
        assertFalse(WrapperTestSupport.unityMessages().contains("onFetchSuccess"));

        ActivityController<WrapperPrivacyActiviry> privacy =
                Robolectric.buildActivity(WrapperPrivacyActiviry.class, privacyIntent).setup();
        // The agree button is found by resource name. Clicking it must end the first run, finish
        // the privacy screen, start TalkingDataGA with the config's key and channel, and send
        // onFetchSuccess.
        privacy.get().findViewById(viewId(privacy.get(), "wrapper_privacy_agree")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SDKHelper.isFirstRun());
        assertTrue(privacy.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag(TalkingDataGA.TAG).get(0).msg
                .contains("appKey=" + config.getTdKey() + " channel=" + config.getTdChannel()));
        assertTrue(WrapperTestSupport.unityMessages().contains("onFetchSuccess"));

        // Tears down the privacy screen and brings the game back to the front, as Android would
        // once it closes.
        privacy.pause().stop().destroy();
        game.pause().resume();
        ShadowLog.clear();
        // A second initSDK, now that the first run is over, must request no privacy screen and
        // still send onFetchSuccess.
        SDKWrapper.initSDK();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Each call takes one started intent off the queue and returns null once none remain, so
        // this drains and checks every request.
        while ((next = shadowOf(game.get()).getNextStartedActivity()) != null) {
            assertFalse(WrapperPrivacyActiviry.class.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(WrapperTestSupport.unityMessages().contains("onFetchSuccess"));
    }

    @Test
    public void noAdsRewardedSendsNoAdAndShowsNothing() throws Exception {
        WrapperTestSupport.reset("noAds", true, "popupPrivacy", false);
        startGame();
        SDKWrapper.showRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        // With noAds the game gets exactly one message, onRewardedAdNoAd, and no alert dialog
        // appears.
        assertEquals("[onRewardedAdNoAd]", WrapperTestSupport.unityMessages().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void customServiceButtonAttachedOnLoginOpensPrivacy() throws Exception {
        WrapperTestSupport.reset("noAds", true, "popupPrivacy", false);
        UnityPlayerActivity game = startGame().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Before login the content view holds only one child.
        assertEquals(1, content.getChildCount());

        SDKWrapper.login();
        shadowOf(Looper.getMainLooper()).idle();
        List<FloatingMagnetView> buttons = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingMagnetView) {
                buttons.add((FloatingMagnetView) content.getChildAt(i));
            }
        }
        // Login adds five FloatingMagnetView children; the first is 50 dp wide, e.g. 100 px at a
        // density of 2.0.
        assertEquals(5, buttons.size());
        int size = (int) (50 * game.getResources().getDisplayMetrics().density);
        assertEquals(size, buttons.get(0).getLayoutParams().width);

        // Clicking the first button requests the privacy screen.
        buttons.get(0).performClick();
        assertEquals(WrapperPrivacyActiviry.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkLossShowsDialogOnlyWhenCheckingAndReceiverFollowsLifecycle() throws Exception {
        // Runs once with checkNetwork on and once off; ShadowAlertDialog.reset keeps the dialog
        // from the first pass from satisfying the second pass's null check.
        for (boolean check : new boolean[]{true, false}) {
            WrapperTestSupport.reset("noAds", true, "popupPrivacy", false, "checkNetwork", check);
            ShadowAlertDialog.reset();
            ActivityController<UnityPlayerActivity> game = startGame();
            ConnectivityManager cm = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network means no connection; the connectivity broadcast then makes the
            // registered receiver react.
            shadowOf(cm).setActiveNetworkInfo(null);
            game.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (check) {
                assertTrue(dialog.isShowing());
                assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
            } else {
                assertNull(dialog);
            }
            // After destroy, no NetworkStateChangeReceiver may stay registered in either pass.
            game.pause().stop().destroy();
            for (ShadowApplication.Wrapper w : shadowOf(game.get().getApplication()).getRegisteredReceivers()) {
                assertFalse(w.broadcastReceiver instanceof SDKHelper.NetworkStateChangeReceiver);
            }
        }
    }

    @Test
    public void popBoxTimeComesFromTheConfigFile() throws Exception {
        // Clearing the cached instance makes getPopBoxTime load the config from its file, which
        // yields 3.
        SDKWrapperConfig.sInstance = null;
        assertEquals(3, SDKWrapper.getPopBoxTime());
    }

    @Test
    public void currentActivityFollowsActivitiesComingAndGoing() throws Exception {
        WrapperTestSupport.reset("noAds", true, "popupPrivacy", false);
        WrapperApplicationManager manager = WrapperApplicationManager.getInstance();
        ActivityController<UnityPlayerActivity> game = startGame();
        // create alone makes the privacy activity current; the game's resume takes it back,
        // destroying privacy leaves the game, and destroying the game leaves null.
        ActivityController<WrapperPrivacyActiviry> privacy = Robolectric.buildActivity(WrapperPrivacyActiviry.class).create();
        assertSame(privacy.get(), manager.getCurrentActivity());
        game.pause().resume();
        assertSame(game.get(), manager.getCurrentActivity());
        privacy.destroy();
        assertSame(game.get(), manager.getCurrentActivity());
        game.pause().stop().destroy();
        assertNull(manager.getCurrentActivity());
    }

    @Test
    public void networkTypeIsNoneOnlyWithoutAConnectedNetwork() {
        Context app = WrapperApplicationManager.getInstance().getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network gives NETWORK_WIFI, but the same type disconnected gives
        // NETWORK_NO, so the connection state, not the type alone, decides.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.NETWORK_WIFI, NetworkUtil.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(NetworkType.NETWORK_NO, NetworkUtil.getNetworkType(app));
    }
}
