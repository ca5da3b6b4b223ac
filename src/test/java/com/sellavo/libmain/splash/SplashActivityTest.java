package com.sellavo.libmain.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.main.Screens;
import app.user.UserManager;

import com.sellavo.liblogin.login.view.LoginActivity;
import com.sellavo.libmain.R;
import com.sellavo.libmain.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launcher's splash, with the permissions it asks for granted. */
    private SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** No session: the server refuses the user refresh, so the splash goes on to the login screen. */
    @Test
    public void withoutSessionOpensLogin() {
        launch();
        Screens.next(LoginActivity.class);
    }

    /** Back pressed within the first second: the splash is gone before its timer, and loads no config and opens nothing. */
    @Test
    public void leftEarlyGoesNoFurther() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .setup().pause().stop().destroy().get();
        Screens.settle(3000);
        assertNull(splash.viewModel);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The stand-in's JWT: the user is refreshed, the config's start-up ad counts down, then the main screen opens. */
    @Test
    public void signedInShowsAdCountdownThenMain() {
        PrefsManager.getInstance().putString(PrefKey.JWT, Screens.JWT);
        SplashActivity splash = launch();
        TextView skip = splash.findViewById(R.id.tv_skip);
        Screens.waitUntil(() -> "Skip 2s".equals(skip.getText().toString()));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_screen_ad).getVisibility());
        assertEquals("10001", UserManager.getInstance().getUserId());
        assertEquals("com.sellavo.libmain.mian.view.MainActivity", Screens.nextStarted().getComponent().getClassName());
    }
}
