/* Stand-in for TiSDK's TiRotation (cn.tillusory.sdk.bean): a frame's rotation (the app passes none but 0). */
package cn.tillusory.sdk.bean;

public enum TiRotation {
    CLOCKWISE_ROTATION_0
}
