/* Stand-in for the face-verification SDK's WbFaceVerifyResult (com.tencent.cloud.huiyansdkface.facelight.api.result). */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/**
 * Holds a verification's pass flag and order number.
 */
public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;

    public WbFaceVerifyResult(boolean success, String orderNo) {
        this.success = success;
        this.orderNo = orderNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
