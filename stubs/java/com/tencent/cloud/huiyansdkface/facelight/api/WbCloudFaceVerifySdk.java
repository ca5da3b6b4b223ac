/* Stand-in for the Tencent Cloud face-verification SDK (com.tencent.cloud.huiyansdkface.facelight.api): there is no camera or liveness check here, so a verification with complete input finishes and hands back its order number; the app's server (/live/face/cert) decides whether it passed. */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData input;

    public static class InputData implements Serializable {
        final String faceId, agreementNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Logs in with the input under {@link WbCloudFaceContant#INPUT_DATA}; refused when a field is missing. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        InputData in = (InputData) data.getSerializable(WbCloudFaceContant.INPUT_DATA);
        if (in == null || TextUtils.isEmpty(in.faceId) || TextUtils.isEmpty(in.agreementNo) || TextUtils.isEmpty(in.openApiAppId)
                || TextUtils.isEmpty(in.openApiNonce) || TextUtils.isEmpty(in.openApiUserId) || TextUtils.isEmpty(in.openApiSign)) {
            input = null;
            listener.onLoginFailed(new WbFaceError());
            return;
        }
        input = in;
        listener.onLoginSuccess();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(input != null, input == null ? null : input.agreementNo));
    }
}
