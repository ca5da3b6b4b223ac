/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay here, so every payment answers unpaid ("6001", cancelled by the user). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
