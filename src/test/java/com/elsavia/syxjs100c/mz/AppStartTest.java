/*
 * Checks under Robolectric that the app object is a GameApplication and is the one the wrapper's
 * application manager holds. It then checks that the launcher intent resolves to
 * UnityPlayerActivity. Starting that activity must put a UnityPlayer as the first content child,
 * make the game the manager's current activity, and on a first run request the privacy screen.
 */
package com.elsavia.syxjs100c.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.garlara.sdkwrapper.WrapperPrivacyActiviry;
import com.garlara.sdkwrapper.WrapperTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheGameAndFirstRunOpensThePrivacyScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertSame(app, WrapperApplicationManager.getInstance().getApplication());
        // Resets wrapper state to its default test config before the launch; that default leaves
        // the privacy popup on, which the last assertion depends on.
        WrapperTestSupport.reset();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(game, WrapperApplicationManager.getInstance().getCurrentActivity());
        // getNextStartedActivity returns the intent the game asked for during setup; nothing
        // launches it here, so only its target class is compared.
        assertEquals(WrapperPrivacyActiviry.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
