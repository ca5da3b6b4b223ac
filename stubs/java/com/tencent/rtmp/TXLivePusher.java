/* Stand-in for Tencent LiteAV's TXLivePusher (com.tencent.rtmp): no camera or encoder here, and the tree sets no LiteAV licence, so the licence check refuses every push: startPusher returns -5. */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** startPusher's answer when the licence check fails. */
    private static final int ERR_LICENCE = -5;
    private TXLivePushConfig config = new TXLivePushConfig();

    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    public void setBGMNofify(OnBGMNotify notify) {
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void startScreenCapture() {
    }

    public void stopScreenCapture() {
    }

    /** No licence is set, so the check refuses. */
    public int startPusher(String url) {
        return ERR_LICENCE;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public boolean stopBGM() {
        return true;
    }

    public void setMute(boolean mute) {
    }

    public boolean setMirror(boolean mirror) {
        return true;
    }

    /** No flashlight on this device. */
    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    public void switchCamera() {
    }
}
