/*
 * Tests phone binding from its two entries: routed from a third-party sign-in, and built directly
 * after a normal sign-in. Both type a number, request a code, wait until the code button shows a
 * seconds countdown, type the code and submit. The third-party path first passes through a dialog
 * for a number that already has an account, and ends by starting the main screen with the JWT
 * stored.
 */
package com.sellavo.libsetting.phonebind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.main.Screens;
import app.router.RouterNavigator;
import app.setting.dialog.BindPhoneDialog;

import com.sellavo.libsetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {

    private void type(PhoneBindActivity bind, int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    /**
     * Button text of digits followed by s, such as 59s, shows that the code request went through
     * and the countdown began. The code is typed only after that.
     */
    private void waitForCountdown(PhoneBindActivity bind) {
        Screens.waitUntil(() -> ((TextView) bind.findViewById(R.id.tv_get_verification)).getText().toString().matches("\\d+s"));
    }

    /** From a third-party sign-in: a number with an account asks first (its nickname shown), then the code binds it, keeps the JWT and opens main. */
    @Test
    public void thirdPartyBindOfTakenNumberAsksThenSignsIn() {
        // The true flag selects the third-party entry, which the second test's plain build does
        // not use.
        RouterNavigator.openPhoneBind(true, "stand-in-third-login", "wexin");
        PhoneBindActivity bind = Screens.next(PhoneBindActivity.class);
        type(bind, R.id.et_bind_phone, "13900000000");
        Screens.click(bind, R.id.tv_get_verification);
        // This number already has an account, so the code request first shows the bind dialog with
        // that account's nickname. Confirming the dialog is what starts the countdown.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Dalin Tester", ((TextView) dialog.findViewById(R.id.tv_bind_nickname)).getText().toString());
        dialog.findViewById(R.id.tv_bind_confirm).performClick();
        waitForCountdown(bind);
        type(bind, R.id.et_bind_verification_code, "1234");
        Screens.click(bind, R.id.tv_verification_submit);
        // Success on this path starts the main screen by class name, stores the JWT under
        // PrefKey.JWT and finishes the bind screen.
        assertEquals("com.sellavo.libmain.mian.view.MainActivity", Screens.nextStarted().getComponent().getClassName());
        assertEquals(Screens.JWT, PrefsManager.getInstance().getString(PrefKey.JWT));
        assertTrue(bind.isFinishing());
    }

    /** From the settings (a plain Intent, no third-party sign-in): the number is bound to the account and shown masked. */
    @Test
    public void settingsBindShowsMaskedNumber() {
        Screens.signIn();
        // Built without a routed intent, so the screen takes the settings path. After submit, the
        // bound layout appears with the middle four digits masked, so 13800001234 becomes
        // 138****1234.
        PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        type(bind, R.id.et_bind_phone, "13800001234");
        Screens.click(bind, R.id.tv_get_verification);
        waitForCountdown(bind);
        type(bind, R.id.et_bind_verification_code, "1234");
        Screens.click(bind, R.id.tv_verification_submit);
        Screens.waitUntil(() -> bind.findViewById(R.id.ll_phone_bound).getVisibility() == View.VISIBLE);
        assertEquals("138****1234", ((TextView) bind.findViewById(R.id.tv_user_phone)).getText().toString());
    }
}
