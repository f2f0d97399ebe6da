/*
 * Plays one scripted session as a JUnit test, which main can also start from the command line. The
 * static sGame holds the launched game for every helper. follow takes the activity the game last
 * requested, runs it and resumes the game, while run advances the main looper's clock so delayed
 * work fires. The script's order matters: the privacy screen and splash are followed before any
 * SDKWrapper call, and pressDialogButton always acts on the newest dialog, so each ad show must be
 * matched by the press that closes it.
 */
package com.elsavia.syxjs100c.mz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garlara.sdkwrapper.SDKWrapper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric from its launcher intent, then plays the game script's part:
 * each SDKWrapper call once. Run with `mvn -q test-compile exec:java`; the log goes to stdout, the
 * lines tagged Unity are what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * Runs the test class through JUnitCore directly, so no test runner from the build is needed,
     * and prints the trace of each failure.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // A nonzero exit code lets a calling shell see that the run failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void run(int seconds) {
        // idleFor moves the main looper's clock forward and runs every task that falls due, so a
        // task posted 5 seconds ahead runs in run(6) while one posted 7 seconds ahead does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Set once at the start of play; follow reads it to find the requested activity and to pause
     * and resume the game around it.
     */
    private static ActivityController<? extends Activity> sGame;

    /**
     * Starts the activity the game asked for, as Android would: the game pauses, the new one runs
     * for a while (action, if given, is the player's), and once it has finished the game resumes.
     */
    private static void follow(int seconds, String action) throws Exception {
        // Precondition: the game must have requested an activity since the last read; otherwise
        // intent is null here.
        Intent intent = shadowOf(sGame.get()).getNextStartedActivity();
        // The game is paused before the new activity is built, matching the order Android uses
        // when another activity comes to the front.
        sGame.pause();
        ActivityController<? extends Activity> other = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        if (action != null) {
            // action is a resource id name looked up in the app's package, e.g.
            // wrapper_privacy_agree; the view is cast to Button only to print its label.
            View view = other.get().findViewById(other.get().getResources().getIdentifier(action, "id", other.get().getPackageName()));
            System.out.println("-- player presses " + ((Button) view).getText());
            view.performClick();
        }
        run(seconds);
        // Only an activity that has finished is torn down; one still running is left alive, and
        // the game is resumed either way.
        if (other.get().isFinishing()) {
            other.pause().stop().destroy();
        }
        sGame.resume();
    }

    /** The player presses the first button of the dialog in front (an ad's close control). */
    private static void pressDialogButton() {
        // Takes the most recent dialog, so when an ad dialog sits on top of another, the top one
        // is closed first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Depth-first search of the dialog's view tree; the first Button in child order is the one
        // pressed.
        View button = findButton(dialog.getWindow().getDecorView());
        System.out.println("-- player presses " + ((Button) button).getText());
        button.performClick();
        // One second of looper time lets callbacks posted by the close run before the script goes
        // on.
        run(1);
    }

    private static View findButton(View view) {
        if (view instanceof Button) {
            return view;
        }
        // A view that is not a ViewGroup skips the loop and yields null; for a group, each child
        // is searched in turn until one holds a Button.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void step(String name) {
        System.out.println("-- game: " + name);
    }

    @Test
    public void play() throws Exception {
        // Sends the android.util.Log output that Robolectric captures, including the lines tagged
        // Unity, to stdout.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launcher intent, so the script starts whatever
        // activity the manifest declares as launcher.
        sGame = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup();

        System.out.println("-- first run: the privacy screen");
        // First run: the privacy screen the game requested is opened, its agree button pressed,
        // and one second allowed before the game resumes.
        follow(1, "wrapper_privacy_agree");
        System.out.println("-- the startup splash");
        // The splash requested after agreeing gets six seconds of looper time; it is torn down
        // only if it has finished by then.
        follow(6, null);

        step("login");
        SDKWrapper.login();
        run(1);
        step("showBannerAd, isShowBanner=" + SDKWrapper.isShowBanner());
        SDKWrapper.showBannerAd();
        run(1);
        step("hideBannerAd, displayBannerAd, showBannerAdInterval");
        SDKWrapper.hideBannerAd();
        SDKWrapper.displayBannerAd();
        SDKWrapper.showBannerAdInterval();
        run(1);
        step("showInterstitialAd");
        SDKWrapper.showInterstitialAd();
        run(1);
        pressDialogButton();
        step("showFullscreenAd");
        SDKWrapper.showFullscreenAd();
        // Six seconds of looper time pass before the close press, so timers the video posts can
        // fire first.
        run(6);
        pressDialogButton();
        System.out.println("-- the interstitial that follows a fullscreen video (showAdStrategy 1)");
        // This second press closes the interstitial that opened after the fullscreen ad closed.
        pressDialogButton();
        step("isRewardedVideoAdReady=" + SDKWrapper.isRewardedVideoAdReady() + ", showRewardedAd(listener)");
        SDKWrapper.showRewardedAd(new SDKWrapper.OnRewardedVideoListener() {
            public void onRewardedVideoAdLoaded() { System.out.println("-- listener: loaded"); }
            public void onVideoComplete() { System.out.println("-- listener: complete"); }
            public void onAdClose() { System.out.println("-- listener: close"); }
            public void onAdShow() { System.out.println("-- listener: show"); }
            public void onAdVideoClick() { System.out.println("-- listener: click"); }
            public void onVideoError() { System.out.println("-- listener: error"); }
            public void onSkippedVideo() { System.out.println("-- listener: skipped"); }
        });
        run(6);
        pressDialogButton();
        System.out.println("-- the splash that follows a rewarded video (showAdStrategyAfterRewarded 0)");
        // follow picks up the splash activity the game requested after the rewarded ad closed.
        follow(6, null);
        step("showSplashAd");
        SDKWrapper.showSplashAd();
        follow(6, null);
        step("getPopBoxTime=" + SDKWrapper.getPopBoxTime() + ", isBannerClosed=" + SDKWrapper.isBannerClosed());
        step("exit; the player cancels");
        SDKWrapper.exit();
        run(1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // The boolean from onKeyDown is only printed, not asserted.
        step("back key: " + SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
