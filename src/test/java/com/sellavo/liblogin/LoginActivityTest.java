/*
 * Robolectric tests of sign-in, sign-out and the register route. openLogin opens the login screen
 * through the router and accepts the first-run agreement. logInWithCode enters a phone number,
 * requests a code and checks the countdown, then submits a code. The tests check which activity
 * starts next, the toasts shown, and what is kept in PrefsManager and UserManager. Third-party
 * paths cover WeChat missing, a cancelled QQ login, and a WeChat answer delivered to
 * WXEntryActivity that opens phone binding.
 */
package com.sellavo.liblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.login.LoginManager;
import app.main.Screens;
import app.router.RouterNavigator;
import app.user.UserManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sellavo.dalin.wxapi.WXEntryActivity;
import com.sellavo.liblogin.login.view.LoginActivity;
import com.sellavo.liblogin.register.view.RegisterActivity;
import com.sellavo.libsetting.phonebind.PhoneBindActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The login screen as the app opens it, its first-run agreement accepted (which sets the protocol tick). */
    private LoginActivity openLogin() {
        RouterNavigator.openLogin();
        LoginActivity login = Screens.next(LoginActivity.class);
        // The agreement dialog is the latest dialog once the login screen is up, and accepting it
        // must store LOGIN_AGREEMENT as true.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_dialog_ok).performClick();
        assertTrue(PrefsManager.getInstance().getBoolean(PrefKey.LOGIN_AGREEMENT));
        return login;
    }

    /** Phone login: the code request starts its countdown and is confirmed, then the code is submitted. */
    private void logInWithCode(LoginActivity login, String code) {
        Screens.click(login, R.id.iv_phone_login);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        // The success toast is awaited before checking the button, because the countdown starts
        // only once the request succeeds.
        Screens.click(login, R.id.tv_get_verification);
        Screens.waitUntil(() -> login.getString(R.string.verify_code_send_success).equals(ShadowToast.getTextOfLatestToast()));
        TextView send = login.findViewById(R.id.tv_get_verification);
        assertFalse(send.isEnabled());
        // matches needs the whole text to fit, so "59s" passes while "Resend" or "59 s" fail.
        assertTrue(send.getText().toString().matches("\\d+s"));
        ((EditText) login.findViewById(R.id.et_login_verification_code)).setText(code);
        Screens.click(login, R.id.tv_verification_login);
    }

    @Test
    public void phoneCodeLogInKeepsJwtAndOpensMain() {
        logInWithCode(openLogin(), "1234");
        // A successful code login must start the main screen and keep the JWT, the user id and
        // "phone" as the last login method.
        assertEquals("com.sellavo.libmain.mian.view.MainActivity", Screens.nextStarted().getComponent().getClassName());
        assertEquals(Screens.JWT, PrefsManager.getInstance().getString(PrefKey.JWT));
        assertEquals("10001", UserManager.getInstance().getUserId());
        assertEquals("phone", PrefsManager.getInstance().getString(PrefKey.LAST_LOGIN_METHOD));
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        logInWithCode(openLogin(), "9999");
        Screens.waitUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the stored JWT as the empty string, the same value the logout test
        // expects.
        assertEquals("", PrefsManager.getInstance().getString(PrefKey.JWT));
    }

    @Test
    public void untickedProtocolBlocksPhoneLogIn() {
        LoginActivity login = openLogin();
        // The agreement set the protocol tick, so this click clears it. The phone login click must
        // then show the tips toast and keep the phone layout GONE.
        Screens.click(login, R.id.iv_login_protocol);
        Screens.click(login, R.id.iv_phone_login);
        assertEquals(login.getString(R.string.login_protocol_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.layout_phone).getVisibility());
    }

    /** WeChat's SDK finds no WeChat on the host: the code says so and sends nothing. */
    @Test
    public void weChatWithoutWeChatInstalled() {
        Screens.click(openLogin(), R.id.ll_login_wechat);
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
    }

    /** QQ's stand-in: the user cancels, and the login screen stays with nothing opened. */
    @Test
    public void qqCancelledStaysOnLogin() {
        LoginActivity login = openLogin();
        Screens.click(login, R.id.iv_login_qq);
        Screens.settle(200);
        // Nothing may be started after the cancel, even after letting pending work run for 200 ms.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login).getVisibility());
    }

    /** WeChat hands its code back to WXEntryActivity; the server answers 20007 (no phone yet), so phone binding opens for that sign-in. */
    @Test
    public void thirdPartyAnswer20007OpensPhoneBinding() {
        openLogin();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-code";
        // onResp is called directly on a built WXEntryActivity, the way WeChat would hand back its
        // answer with the code.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        PhoneBindActivity bind = Screens.next(PhoneBindActivity.class);
        assertEquals("stand-in-third-login", bind.thirdLogin);
        // The binding screen must receive the login type exactly as "wexin", the value this flow
        // passes.
        assertEquals("wexin", bind.loginType);
    }

    @Test
    public void logOutClearsSessionAndOpensLogin() {
        Screens.signIn();
        // Logging out must start the login screen, clear the JWT to the empty string and leave the
        // user logged out.
        LoginManager.getInstance().logout();
        Screens.next(LoginActivity.class);
        assertEquals("", PrefsManager.getInstance().getString(PrefKey.JWT));
        assertFalse(UserManager.getInstance().isLoggedInState());
    }

    @Test
    public void registerScreenOpensByItsRoute() {
        // Registration has no button path here, so the route string is used and the register
        // screen must open.
        ARouter.getInstance().build("/dl_liblogin/register").navigation();
        Screens.next(RegisterActivity.class);
    }
}
