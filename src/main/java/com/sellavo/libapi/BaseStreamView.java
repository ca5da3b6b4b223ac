/*
 * Adapts a FrameLayout pusher view to the StreamSdk streamer interface. Stream and camera calls
 * are routed to abstract push, mute and lifecycle hooks that subclasses implement. Camera-facing,
 * resolution, frame rate, bitrate, frame-callback and beauty settings are accepted and ignored.
 * The lifecycle hooks are empty here, so pause, resume, release and camera start and stop do
 * nothing unless a subclass overrides those hooks.
 */
package com.sellavo.libapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.live.sdk.StreamSdk;

/**
 * A pusher view that the stream view model drives as a {@link StreamSdk.FullStreamer}: the streamer calls map onto
 * the view's push, pause, mute and layout hooks, which the concrete view implements.
 */
public abstract class BaseStreamView extends FrameLayout implements StreamSdk.FullStreamer, StreamSdk.SdkInfo {
    /**
     * One parameter object per view, returned as the same instance on each getInitParams call, so
     * a caller that changes it changes the object this view holds.
     */
    public final StreamSdk.InitParams initParams = new StreamSdk.InitParams();

    public BaseStreamView(Context context) {
        super(context);
    }

    public BaseStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setFullScreenLayout();

    public abstract void setSmallWindowLayout();

    public abstract void setMute(boolean isMute);

    public abstract void turnOnFlash();

    public abstract void turnOffFlash();

    public abstract void startPush();

    public abstract void stopPush();

    @Override
    public String getSdkName() {
        // Reports the concrete subclass's simple name, so each pusher implementation identifies
        // itself without overriding this method.
        return getClass().getSimpleName();
    }

    @Override
    public StreamSdk.InitParams getInitParams() {
        return initParams;
    }

    @Override
    public void start() {
        startPush();
    }

    @Override public void onCreate() { }
    @Override public void onDestroy() { }
    @Override public void onResume() { }
    @Override public void onPause() { }

    @Override
    public void startStream(String url, String streamKey) {
        // The push URL is set before pushing starts; streamKey is not used here.
        setPushUrl(url);
        startPush();
    }

    @Override
    public void stopStream() {
        stopPush();
    }

    @Override
    public void pauseStream() {
        onPause();
    }

    @Override
    public void resumeStream() {
        onResume();
    }

    @Override
    public void release() {
        onDestroy();
    }

    @Override
    public void setMuted(boolean mute) {
        setMute(mute);
    }

    @Override
    public void startCamera() {
        // Camera start and stop reuse the resume and pause hooks, so they share whatever a
        // subclass does there.
        onResume();
    }

    @Override
    public void stopCamera() {
        onPause();
    }

    @Override public void setUseFrontCamera(boolean useFront) { }
    @Override public void setResolution(int width, int height) { }
    @Override public void setFps(int fps) { }
    @Override public void setBitrate(int kbps) { }
    @Override public void setFrameCallback(FrameCallback callback) { }
    @Override public void setBeautyShrinkFace(float smallFaceValue) { }
    @Override public void setBeautyEnabled(boolean enable) { }
    @Override public void setBeautyMode(int mode) { }
    @Override public void setBeautyWhite(float whiteValue) { }
    @Override public void setBeautySmooth(float smoothValue) { }
    @Override public void setBeautyLargeEye(float largeEyeValue) { }
    @Override public void setBeautyRed(float redValue) { }
    @Override public void setBeautyShrinkJaw(float smallJawValue) { }
}
