/*
 * Covers the screens of the settings module: cache size and clearing, the update check, the teen
 * mode password flow, the about page's protocol link and hidden taps, and the customer service web
 * page. openSettings signs in and routes to the settings screen. enter types a teen password and
 * presses its button, so each call is one step in a set, confirm or close sequence that depends on
 * the screen's current stage. Teen mode state is read back from PrefsManager under TEENS_PWD.
 */
package com.sellavo.libsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.main.Screens;
import app.router.RouterNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sellavo.libmain.mian.MainScreenTest;
import com.sellavo.libmain.webview.WebViewActivity;
import com.sellavo.libsetting.about.AboutActivity;
import com.sellavo.libsetting.customerservice.CustomerServiceActivity;
import com.sellavo.libsetting.setting.SettingActivity;
import com.sellavo.libsetting.teens.TeensActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivity openSettings() {
        Screens.signIn();
        ARouter.getInstance().build("/dl_libsetting/setting").navigation();
        return Screens.next(SettingActivity.class);
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        // A 4096-byte file is written to the app cache before the screen opens, so the size label
        // reads 4K. After clearing, it reads 0.0B.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages.bin").toPath(), new byte[4096]);
        SettingActivity settings = openSettings();
        assertEquals("4K", Screens.text(settings, R.id.tv_setting_cache));
        Screens.click(settings, R.id.rl_setting_cache);
        // Confirms the clear dialog. The label is rechecked only after the cache-clear toast
        // appears.
        Screens.clickDialog(R.id.tv_dialog_zuzhi);
        Screens.waitUntil(() -> settings.getString(R.string.cache_clear).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.0B", Screens.text(settings, R.id.tv_setting_cache));
    }

    @Test
    public void updateCheckReportsLatestVersion() {
        SettingActivity settings = openSettings();
        Screens.click(settings, R.id.rl_setting_update);
        // Read at once without a wait, so the latest-version toast must be shown directly by the
        // tap.
        assertEquals(settings.getString(R.string.is_latest_version), ShadowToast.getTextOfLatestToast());
    }

    private static void enter(TeensActivity teens, String password) {
        ((EditText) teens.findViewById(R.id.et_teens_password)).setText(password);
        Screens.click(teens, R.id.tv_teens_password_button);
    }

    @Test
    public void teensModeSetWithPasswordThenClosed() {
        SettingActivity settings = openSettings();
        Screens.click(settings, R.id.rl_setting_teens);
        TeensActivity teens = Screens.next(TeensActivity.class);
        Screens.click(teens, R.id.tv_teens_mode_button);
        // Opening the mode takes the password twice, set and then confirm. The matching pair is
        // stored, and the title turns to opened.
        enter(teens, "2580");
        enter(teens, "2580");
        assertEquals("2580", PrefsManager.getInstance().getString(PrefKey.TEENS_PWD));
        assertEquals(teens.getString(R.string.teens_mode_opened), Screens.text(teens, R.id.tv_teens_mode_title));
        // Closing asks for the password once. The right password clears the stored value to an
        // empty string and restores the not-open title.
        Screens.click(teens, R.id.tv_teens_mode_button);
        enter(teens, "2580");
        assertEquals("", PrefsManager.getInstance().getString(PrefKey.TEENS_PWD));
        assertEquals(teens.getString(R.string.teens_mode_not_open), Screens.text(teens, R.id.tv_teens_mode_title));
    }

    @Test
    public void teensPasswordMustMatchAndBackWaitsForClosing() {
        Screens.signIn();
        RouterNavigator.openTeens();
        TeensActivity teens = Screens.next(TeensActivity.class);
        Screens.click(teens, R.id.tv_teens_mode_button);
        // Two digits are refused with the input-password message. A four-digit pair that differs
        // then gives the different-password message.
        enter(teens, "12");
        assertEquals(teens.getString(R.string.teens_input_password_msg), ShadowToast.getTextOfLatestToast());
        enter(teens, "1234");
        enter(teens, "4321");
        assertEquals(teens.getString(R.string.teens_input_password_different), ShadowToast.getTextOfLatestToast());
        // This 1234 matches the earlier entry, so the mode turns on with 1234 stored. Back is then
        // refused with the close-first toast, and the screen stays.
        enter(teens, "1234");
        teens.onBackPressed();
        assertFalse(teens.isFinishing());
        assertEquals(teens.getString(R.string.close_teens_please), ShadowToast.getTextOfLatestToast());
        Screens.click(teens, R.id.tv_teens_mode_button);
        // A wrong password on closing is rejected, and the stored 1234 is kept.
        enter(teens, "0000");
        assertEquals(teens.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", PrefsManager.getInstance().getString(PrefKey.TEENS_PWD));
    }

    @Test
    public void aboutOpensProtocolPageAndHiddenTapsFlipTestEnvironment() {
        SettingActivity settings = openSettings();
        Screens.click(settings, R.id.rl_setting_about);
        AboutActivity about = Screens.next(AboutActivity.class);
        Screens.click(about, R.id.rl_about_privacy);
        WebViewActivity page = Screens.next(WebViewActivity.class);
        // The privacy row opens the shared web view on the production protocol page.
        assertEquals("https://resource.example/prod/public/protocol/priviate.html", page.url);

        // After five title taps and seven logo taps, the latest toast reads 1 and the test
        // environment flag is false.
        for (int i = 0; i < 5; i++) {
            about.getTitleView().performClick();
        }
        for (int i = 0; i < 7; i++) {
            Screens.click(about, R.id.iv_about_logo);
        }
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsManager.getInstance().getBoolean(PrefKey.IS_TEST_ENVIRONMENT));
    }

    @Test
    public void hiddenSwitchNeedsFiveTitleTapsFirst() {
        SettingActivity settings = openSettings();
        Screens.click(settings, R.id.rl_setting_about);
        AboutActivity about = Screens.next(AboutActivity.class);
        // With four title taps instead of five, the same seven logo taps leave the test
        // environment flag true.
        for (int i = 0; i < 4; i++) {
            about.getTitleView().performClick();
        }
        for (int i = 0; i < 7; i++) {
            Screens.click(about, R.id.iv_about_logo);
        }
        assertTrue(PrefsManager.getInstance().getBoolean(PrefKey.IS_TEST_ENVIRONMENT));
    }

    @Test
    public void customerServiceLoadsServicePageForUser() {
        // This page is entered after the main screen rather than from settings. The URL loaded
        // into the service WebView is expected to carry 10001 as both uid and c1.
        MainScreenTest.openMain();
        RouterNavigator.openCustomerService();
        CustomerServiceActivity service = Screens.next(CustomerServiceActivity.class);
        WebView web = service.findViewById(R.id.webview);
        assertEquals("http://kefu.sample.example/chat?app=dalin&uid=10001&c1=10001", shadowOf(web).getLastLoadedUrl());
    }
}
