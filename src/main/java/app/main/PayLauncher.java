/*
 * Both public methods share open(). It builds the WeChat API object for the given app id, and when
 * WeChat is missing it reports the failure itself and returns null, so the caller sends nothing.
 * Otherwise it registers the app id, and the caller fills one request and sends it.
 */
package app.main;

import android.content.Context;
import android.widget.Toast;

import com.sellavo.libbiz.model.pay.event.PayEvent;
import com.sellavo.libuikit.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.account.event.EventBus;

/**
 * Hands a server-made WeChat order to the WeChat app: app pay or the pay mini-program. Without the
 * WeChat app the payment ends unpaid (a toast and an unpaid PayEvent on "update_user_coin").
 */
public class PayLauncher {

    public static void launchWeChatPay(Context context, String appId, String partnerId, String prepayId, String nonceStr,
                                       String timeStamp, String packageValue, String sign) {
        // A null api means WeChat is not installed and the failure has already been shown and
        // posted, so nothing more is done here.
        IWXAPI api = open(context, appId);
        if (api != null) {
            // Every order field is copied exactly as received from the server; nothing is computed
            // or checked on the client.
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;
            api.sendReq(req);
        }
    }

    /** userName is the mini-program's original id (the server's "sourceid"). */
    public static void launchWeChatMini(Context context, String appId, String userName, String path) {
        IWXAPI api = open(context, appId);
        if (api != null) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            // The release type opens the published mini-program rather than a development or
            // preview build.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        }
    }

    private static IWXAPI open(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // The install check comes before registerApp, so on failure the app id is never
        // registered.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.no_wechat, Toast.LENGTH_SHORT).show();
            // Observers of the "update_user_coin" channel receive a PayEvent for "wechat" marked
            // unpaid, the same channel a finished payment would be reported on.
            EventBus.getInstance().with("update_user_coin", PayEvent.class).setValue(new PayEvent("wechat", false));
            return null;
        }
        // The app id is registered before any sendReq is made through this api.
        api.registerApp(appId);
        return api;
    }
}
