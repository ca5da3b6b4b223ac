/*
 * One Robolectric test walks the coin recharge screen. It waits for two coin options and one
 * payment method, then taps pay three times: before ticking the protocol, after ticking it, and
 * after switching the method. pay settles pending work before each confirm tap, and every outcome
 * is read from the latest toast.
 */
package com.sellavo.libcenter;

import static app.main.Screens.row;
import static app.main.Screens.toast;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libcenter.view.activity.PayCoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCoinActivityTest {

    private void pay(PayCoinActivity pay) {
        // Settles pending work first, so the tap acts on the loaded screen.
        Screens.settle(250);
        Screens.click(pay, R.id.tv_confirm_pay);
    }

    /** Nothing is paid before the protocol is ticked; Alipay's stand-in answers unpaid and WeChat finds no app. */
    @Test
    public void rechargeAsksForTheProtocolThenEndsUnpaid() {
        Screens.signIn();
        RouterNavigator.openPayCoin();
        PayCoinActivity pay = Screens.next(PayCoinActivity.class);
        Screens.waitUntil(() -> pay.coinAdapter.getData().size() == 2 && pay.methodAdapter.getData().size() == 1);
        pay(pay);
        assertEquals(pay.getString(R.string.pay_protocol_tips), toast());

        Screens.click(pay, R.id.iv_pay_protocol);
        pay(pay);
        Screens.waitUntil(() -> toast().equals("支付失败6001"));

        Screens.click(pay, R.id.ll_pay_other_method);
        RecyclerView methods = pay.findViewById(R.id.rv_pay_method);
        // Row 1 of the method list shown by the other-method view is the second payment method.
        row(methods, 1).performClick();
        pay(pay);
        Screens.waitUntil(() -> toast().equals(pay.getString(R.string.no_wechat)));
    }
}
