/* Stand-in for TiSDK's beauty renderer (cn.tillusory.sdk): the tree sets no TiSDK licence, so the SDK stays unlicensed and every frame passes through unchanged. */
package cn.tillusory.sdk;

import cn.tillusory.sdk.bean.TiRotation;

public class TiSDKManager {
    private static final TiSDKManager INSTANCE = new TiSDKManager();

    public static TiSDKManager getInstance() {
        return INSTANCE;
    }

    /** Returns the texture to encode: unlicensed, the input texture itself. */
    public int renderTexture2D(int textureId, int width, int height, TiRotation rotation, boolean isMirror) {
        return textureId;
    }

    public void destroy() {
    }
}
