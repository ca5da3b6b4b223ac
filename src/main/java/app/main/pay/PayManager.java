/*
 * Runs an Alipay payment and reports its outcome. pay starts a worker thread that calls
 * PayTask.payV2 with the order string, wraps the result map in an MSG_PAY Message and sends it to
 * handler. handler parses the map through AlipayResult, shows a toast and posts a PayEvent to the
 * "update_user_coin" channel of the event bus. setContext must be given an Activity before pay is
 * called, because the worker casts the stored context to Activity.
 */
package app.main.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sellavo.libbiz.model.pay.event.PayEvent;

import app.main.alipay.AlipayResult;
import app.core.account.event.EventBus;

import java.util.Map;

public class PayManager {
    public Context context;
    public final static int MSG_PAY = 1;
    public static volatile PayManager instance;

    public static Context getContext(PayManager payManager) {
        return payManager.context;
    }

    public static Handler getHandler(PayManager payManager) {
        return payManager.handler;
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one PayManager.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null)
                    instance = new PayManager();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void pay(String payInfo){
        // The Alipay SDK call blocks, so it runs off the main thread and posts the result back
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Throws ClassCastException if setContext was given a non-Activity context, and
                // NullPointerException inside the SDK path if it was never called.
                PayTask alipay = new PayTask((Activity)getContext(PayManager.this));
                Map<String,String> result = alipay.payV2(payInfo,true);
                Message msg = new Message();
                msg.what = MSG_PAY;
                msg.obj = result;
                getHandler(PayManager.this).sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * The no-argument Handler binds to the looper of the thread that constructs PayManager, so the
     * first getInstance call must happen on a looper thread such as the main thread. The toasts
     * and event posts then run on that thread.
     */
    public Handler handler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
            alipayResult.parse();
            String resultStatus = alipayResult.getResultStatus();
            // Only status "9000" counts as success. Any other status, including null
            // (TextUtils.equals accepts null), takes the failure branch and is appended to the
            // toast text.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(getContext(PayManager.this), "支付成功", Toast.LENGTH_LONG).show();
                EventBus.getInstance().with("update_user_coin", PayEvent.class).setValue(new PayEvent("alipay",true));
            } else {
                Toast.makeText(getContext(PayManager.this), "支付失败"+resultStatus, Toast.LENGTH_LONG).show();
                EventBus.getInstance().with("update_user_coin", PayEvent.class).setValue(new PayEvent("alipay",false));

            }
        }
    };
}
