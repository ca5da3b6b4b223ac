/* Stand-in for the face-verification SDK's WbFaceError (com.tencent.cloud.huiyansdkface.facelight.api.result): why a login was refused (the app reads none of it). */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {
}
