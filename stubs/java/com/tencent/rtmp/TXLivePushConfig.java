/* Stand-in for Tencent LiteAV's TXLivePushConfig (com.tencent.rtmp): pusher settings; without an encoder there is nothing to apply them to. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Each setter here ignores its argument and stores nothing; LiteAV's config keeps each value for
 * the pusher.
 */
public class TXLivePushConfig {
    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setVideoResolution(int resolution) {
    }

    public void setTouchFocus(boolean touchFocus) {
    }

    public void setEnableZoom(boolean enable) {
    }

    public void setVideoFPS(int fps) {
    }

    public void setMinVideoBitrate(int kbps) {
    }

    public void setMaxVideoBitrate(int kbps) {
    }

    public void setVideoBitrate(int kbps) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setAudioSampleRate(int rate) {
    }

    public void setAudioChannels(int channels) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setVideoEncodeGop(int seconds) {
    }
}
