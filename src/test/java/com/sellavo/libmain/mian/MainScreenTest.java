/*
 * Robolectric tests of the main screen and its tabs, plus helpers that other test classes import.
 * openMain fetches the client config through ConfigApi, lets the caller change it, and stores it
 * in UserManager. It then signs in and opens the main screen with a cleared task. shows and find
 * search only the visible view tree for an exact text. The tests switch bottom tabs and check the
 * current fragment and the text shown. They also check the once-per-date teens prompt, the update
 * dialog's install intent, the pop-up ad's deep link and the points web page.
 */
package com.sellavo.libmain.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.dialog.AdDialog;
import app.dialog.custom.CustomDialog;
import app.live.config.ConfigApi;
import app.main.Screens;
import app.main.dialog.TeensModeDialog;
import app.net.ResultCallback;
import app.router.RouterNavigator;
import app.screen.util.TimeFormatter;
import app.user.UserManager;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libdynamic.view.fragment.DynamicContentFragment;
import com.sellavo.libfollow.view.fragment.FollowFragment;
import com.sellavo.liblivebroadcast.view.fragment.LiveFragment;
import com.sellavo.libmain.R;
import com.sellavo.libmain.mian.view.MainActivity;
import com.sellavo.libmain.webview.WebViewActivity;
import com.sellavo.libshopping.shoppinghome.view.fragment.ShoppingHomeFragment;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen and its tabs, opened as the app opens it after sign-in, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Takes the client config as the splash does (the given change applied), signs in, and opens the main screen. */
    public static MainActivity openMain(Consumer<ClientConfigModel> change) {
        // A one-element array, because the anonymous callback cannot assign a local variable, and
        // waitUntil polls it.
        ClientConfigModel[] config = new ClientConfigModel[1];
        ConfigApi.getInstance().fetchClientConfig(null, new ResultCallback<ClientConfigModel>() {
            @Override
            public void onSuccess(String tag, ClientConfigModel data) {
                config[0] = data;
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // A failed fetch fails the test with the server's message instead of leaving the
                // wait to run on.
                throw new AssertionError(msg);
            }
        });
        Screens.waitUntil(() -> config[0] != null);
        // The change is applied before setClientConfig and before the main screen opens, so the
        // screen reads the changed config.
        change.accept(config[0]);
        UserManager.getInstance().setClientConfig(config[0]);
        Screens.signIn();
        RouterNavigator.openMainClearTask();
        return Screens.next(MainActivity.class);
    }

    public static MainActivity openMain() {
        // A change that does nothing leaves the config exactly as fetched.
        return openMain(config -> { });
    }

    /** Waits until a shown text view in the window holds the text. */
    public static void shows(Activity activity, String text) {
        Screens.waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    public static View find(View view, String text) {
        // isShown is false if this view or any parent is hidden, so a whole hidden subtree is
        // skipped and counts as not found.
        if (!view.isShown()) return null;
        // contentEquals compares the whole text, so "Eve" matches a view reading "Eve" but not one
        // reading "Eve Smith".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The instanceof test in the loop condition ends at once for leaf views. The search is
        // depth-first and returns the first match in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void opensOnShopHome() {
        MainActivity main = openMain();
        assertTrue(main.currentFragment instanceof ShoppingHomeFragment);
        shows(main, "Jasmine Tea");
        // The cart count loads after the page, so the wait repeats until its text reads "2".
        Screens.waitUntil(() -> "2".equals(Screens.text(main, com.sellavo.libshopping.R.id.tv_shop_home_cart_num)));
    }

    @Test
    public void liveTabShowsCategoriesBannerRowHotAndCelebrities() {
        MainActivity main = openMain();
        Screens.click(main, R.id.rl_main_bottom_live);
        assertTrue(main.currentFragment instanceof LiveFragment);
        shows(main, "Party");
        shows(main, "Guitar Night");
        ViewPager pages = main.findViewById(com.sellavo.liblivebroadcast.R.id.vp_live);
        // The live pager holds three pages: categories at 0, hot at 1, and the page showing "1200"
        // at 2.
        assertEquals(3, pages.getAdapter().getCount());
        Screens.waitUntil(() -> main.findViewById(com.sellavo.liblivebroadcast.R.id.bannerview) != null);
        pages.setCurrentItem(1);
        shows(main, "Hot Karaoke");
        pages.setCurrentItem(2);
        shows(main, "1200");
    }

    @Test
    public void postsFollowAndMeTabsShowTheirData() {
        MainActivity main = openMain();
        Screens.click(main, R.id.rl_main_bottom_dynamic);
        assertTrue(main.currentFragment instanceof DynamicContentFragment);
        shows(main, "Tonight's set list");
        Screens.click(main, R.id.rl_main_bottom_follow);
        assertTrue(main.currentFragment instanceof FollowFragment);
        shows(main, "Followed Fiona");
        shows(main, "Hot Dance");
        Screens.click(main, R.id.rl_main_bottom_center);
        shows(main, "Dalin Tester");
        // Both counts are checked in one wait, because they may arrive at different times.
        Screens.waitUntil(() -> "34".equals(Screens.text(main, com.sellavo.libcenter.R.id.tv_center_fans_num))
                && "3".equals(Screens.text(main, com.sellavo.libcenter.R.id.tv_center_chat_unread)));
    }

    @Test
    public void teensPromptOncePerDate() {
        openMain();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof TeensModeDialog);
        // Showing the prompt stores today's date, formatted by TimeFormatter, under TEENS_TIME.
        assertEquals(TimeFormatter.formatDate(System.currentTimeMillis()), PrefsManager.getInstance().getString(PrefKey.TEENS_TIME));
        // A second main screen on the same date must show no new dialog, so the latest dialog is
        // still the first one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(first, ShadowDialog.getLatestDialog());
        // An older stored date makes the next main screen show the prompt again.
        PrefsManager.getInstance().putString(PrefKey.TEENS_TIME, "2000-01-01");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateFromConfigDownloadsAndInstalls() {
        // The update fields are set before the main screen opens, so its check of the config finds
        // an update of type "tips".
        MainActivity main = openMain(config -> {
            config.getData().update.version = "3.0.0";
            config.getData().update.update_type = "tips";
            config.getData().update.description = "Faster rooms";
            config.getData().update.pkg_url = "http://res.sample.example/img/ad.png";
        });
        // Install requests are allowed before OK is clicked, so the download can end in an install
        // intent with the package archive MIME type.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertEquals("Faster rooms", ((TextView) dialog.findViewById(R.id.update_dialog_mag)).getText().toString());
        dialog.findViewById(R.id.update_dialog_ok).performClick();
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the found intent, because polling again would
        // consume the next recorded start.
        Screens.waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void popAdDeepLinkOpensHotTab() {
        MainActivity main = openMain();
        Screens.click(main, R.id.rl_main_bottom_live);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        ShadowDialog.getLatestDialog().findViewById(com.sellavo.libuikit.R.id.iv_ad_dialog).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        // Robolectric records the started intent without delivering it, so it is handed to
        // onNewIntent by hand and must switch the live pager to page 1.
        main.onNewIntent(link);
        ViewPager pages = main.findViewById(com.sellavo.liblivebroadcast.R.id.vp_live);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void shopPointsOpenWebPage() {
        MainActivity main = openMain();
        Screens.click(main, com.sellavo.libshopping.R.id.ll_shopping_home_top_point);
        WebViewActivity web = Screens.next(WebViewActivity.class);
        String url = "https://resource.example/prod/public/protocol/point-rule/index.html";
        // The URL must be both kept on the activity and the last one loaded into its web view.
        assertEquals(url, web.url);
        assertEquals(url, shadowOf(web.webView.webView).getLastLoadedUrl());
    }
}
