/*
 * Camera capture and encoder settings for a streamer, plus a callback interface through which the
 * implementation hands captured frames back as bitmaps.
 */
package app.live.sdk.stream;

import android.graphics.Bitmap;

public interface CameraController {

    void startCamera();

    void stopCamera();

    void setUseFrontCamera(boolean useFront);

    void setMuted(boolean mute);

    void setResolution(int width, int height);

    void setFps(int fps);

    void setBitrate(int kbps);

    void setEncodingMirror(boolean isMirror);

    void switchCamera();

    void setFrameCallback(FrameCallback callback);

    interface  FrameCallback{
        void onFrameCaptured(Bitmap bitmap);
    }
}
