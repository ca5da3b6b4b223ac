/* Stand-in for the Tencent Cloud face-verification SDK's WbCloudFaceContant (com.tencent.cloud.huiyansdkface.facelight.api): the Bundle key of the verification's input. */
package com.tencent.cloud.huiyansdkface.facelight.api;

public class WbCloudFaceContant {
    public static final String INPUT_DATA = "inputData";
}
