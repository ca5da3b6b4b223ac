/*
 * Top-level contracts of the streaming SDK: a mutable settings holder, an interface reporting the
 * SDK's name and settings, and one streamer type combining the lifecycle, push, camera and beauty
 * interfaces.
 */
package app.live.sdk;

import app.live.sdk.stream.BeautyControl;
import app.live.sdk.stream.CameraController;
import app.live.sdk.stream.StreamControl;
import app.live.sdk.stream.StreamLifecycle;

public interface StreamSdk {
    public static class InitParams {
        public String appKey;
        public int logLevel;
        public boolean testMode;
        public boolean debugEnabled;
        public boolean httpsEnabled;
        public boolean autoReconnect;
        public boolean cacheEnabled;
        public int timeoutSeconds;
    }

    interface SdkInfo {
        String getSdkName();
        InitParams getInitParams();
    }

    public interface FullStreamer extends StreamLifecycle, StreamControl, CameraController , BeautyControl{
    }
}
