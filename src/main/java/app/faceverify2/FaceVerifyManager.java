package app.faceverify2;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceContant;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

/**
 * Runs the cloud face-verification SDK with the parameters the server handed out
 * (/live/face/faceinfo): logs in to the SDK, then verifies, and reports the order number on
 * success. Whether the verification passed is decided by the server afterwards.
 */
public class FaceVerifyManager {
    private static final FaceVerifyManager INSTANCE = new FaceVerifyManager();

    public static FaceVerifyManager getInstance() {
        return INSTANCE;
    }

    public void start(final Activity activity, String appId, String orderNo, String sign, String faceId,
                      String nonce, String userId, String version, final FaceVerifyCallback callback) {
        Bundle data = new Bundle();
        data.putSerializable(WbCloudFaceContant.INPUT_DATA,
                new WbCloudFaceVerifySdk.InputData(faceId, orderNo, appId, version, nonce, userId, sign));
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, data, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, result -> {
                    if (result != null && result.isSuccess()) {
                        callback.onSuccess(result.getOrderNo());
                    } else {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                callback.onFailure();
            }
        });
    }
}
