/*
 * Relays WeChat's replies into the app's event bus. The activity passes its launching intent to
 * the WeChat API with itself as handler, then finishes without showing anything. Authorisation
 * replies post their error code and auth code. Payment replies post whether the payment succeeded.
 */
package com.sellavo.dalin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.core.account.event.EventBus;
import app.event.keys.EventKeys;

import com.sellavo.libbiz.model.login.event.WeChatLoginEvent;
import com.sellavo.libbiz.model.pay.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat hands back its answers: a sign-in's code (or its cancel) goes to the login screen on
 * "event_key_wechat_login_code", a payment's outcome on "update_user_coin".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        // Finished straight after handling, so this activity stays off the back stack.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast to SendAuth.Resp relies on the type check above matching the auth command.
            // A cancelled sign-in still posts, carrying its non-OK errCode.
            EventBus.getInstance().with(EventKeys.WECHAT_LOGIN_CODE_EVENT, WeChatLoginEvent.class)
                    .setValue(new WeChatLoginEvent(resp.errCode, ((SendAuth.Resp) resp).code));
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; a cancel and every error code post false.
            EventBus.getInstance().with(EventKeys.UPDATE_USER_COIN, PayEvent.class)
                    .setValue(new PayEvent("wechat", resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
    }
}
